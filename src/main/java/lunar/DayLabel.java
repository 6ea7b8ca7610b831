/*
 * Immutable pair of a day's display text and its festival flag.
 */
package lunar;

public final class DayLabel {
	//是否节日
    public final boolean isFestival;
	//显示文本
    public final String text;

    public DayLabel(String text, boolean isFestival){
        this.isFestival=isFestival;
        this.text = text;
    }
}
