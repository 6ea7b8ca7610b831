/*
 * RepeatAlarm whose onTriggered, which runs when its repeats run out, does nothing.
 */
package interval;

/**
 * 重复次数用尽时不执行额外操作的重复闹钟。
 */
public final class IntervalAlarm extends RepeatAlarm {

    public IntervalAlarm(String name) {
        super(name);
    }

    @Override
    public final void onTriggered() {
    }
}
