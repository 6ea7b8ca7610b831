/*
 * A countdown timer whose save does nothing, so its state is never written out.
 */
package countdown;

/**
 * 不写入文件的倒计时
 */
public final class DefaultCountdown extends CountdownTimer
{
    public DefaultCountdown(String path)
    {
        super(path);
    }

    @Override
    public final void save()
    {
    }
}
