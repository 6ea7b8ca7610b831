/*
 * Group entry used where a placeholder is needed: the picker's new-group and root rows use kinds 1
 * and 2, and the group preview alarm uses kind 0. Any kind other than 0 to 2 passes both load and
 * save on to CountdownGroupBase.
 */
package app.settings;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.xml.sax.SAXException;

import widgets.CountdownGroupBase;

// Group entry that is not stored: kinds 1 and 2 are never loaded, kinds 0 to 2 never saved.
public final class SpecialItem extends CountdownGroupBase {
    public final int kind;

    public SpecialItem(String title, int kind) {
        super(title);
        this.kind = kind;
    }

    @Override
    public final void refresh() {
    }

    @Override
    public void load() throws IOException, ParserConfigurationException, SAXException {
        // Kind 0 still loads through the base class, so only its saving is suppressed.
        switch (this.kind) {
            case 1:
            case 2:
                break;
            default:
                super.load();
        }

    }

    @Override
    public void save() throws IOException, ParserConfigurationException, TransformerException {
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
                break;
            default:
                super.save();
        }

    }
}
