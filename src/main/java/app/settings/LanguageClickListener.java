/*
 * Click handler for the language options shown in a MusicMenuPopup. The action index chooses one
 * MyLanguageModel constant, which is stored through AlarmRepository.setLanguage before the popup's
 * value text is refreshed. Every branch runs the same three steps in the same order: close the
 * popup, store the language, refresh. Indexes 0 to 23 map to one constant each, and any other
 * index falls through to MS.
 */
package app.settings;

import android.view.View;

import app.listeners.MusicMenuPopup;

import com.ixnelor.android.gzdsq.rili.MyLanguageModel;

public final class LanguageClickListener implements View.OnClickListener {

    /**
     * The option position that this listener was created for. It stays fixed for the listener's
     * life.
     */
    public final int action;
    /**
     * The same popup is both dismissed and refreshed by every branch.
     */
    public final MusicMenuPopup dialog;

    public LanguageClickListener(MusicMenuPopup dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The indexes map to constants in a fixed, non-alphabetical order, for example 0 to VI, 15
        // to EN and 23 to CNSC. If the option list is reordered, these cases must be reordered in
        // step, or a tap stores a different language.
        switch (action) {
            case 0:
                MusicMenuPopup popup = this.dialog;
                popup.dismiss();
                // The popup is dismissed before the setting changes, so the refresh that follows
                // runs after the new value is stored.
                AlarmRepository.setLanguage(MyLanguageModel.VI);
                // refreshValueText is called on the popup kept in the field, even though that
                // popup was just dismissed.
                popup.refreshValueText();
                break;
            case 1:
                popup = this.dialog;
                popup.dismiss();
                AlarmRepository.setLanguage(MyLanguageModel.IN);
                popup.refreshValueText();
                break;
            case 2:
                popup = this.dialog;
                popup.dismiss();
                AlarmRepository.setLanguage(MyLanguageModel.HI);
                popup.refreshValueText();
                break;
            case 3:
                popup = this.dialog;
                popup.dismiss();
                AlarmRepository.setLanguage(MyLanguageModel.TH);
                popup.refreshValueText();
                break;
            case 4:
                popup = this.dialog;
                popup.dismiss();
                AlarmRepository.setLanguage(MyLanguageModel.JA);
                popup.refreshValueText();
                break;
            case 5:
                popup = this.dialog;
                popup.dismiss();
                AlarmRepository.setLanguage(MyLanguageModel.KO);
                popup.refreshValueText();
                break;
            case 6:
                popup = this.dialog;
                popup.dismiss();
                AlarmRepository.setLanguage(MyLanguageModel.DE);
                popup.refreshValueText();
                break;
            case 7:
                popup = this.dialog;
                popup.dismiss();
                AlarmRepository.setLanguage(MyLanguageModel.FR);
                popup.refreshValueText();
                break;
            case 8:
                popup = this.dialog;
                popup.dismiss();
                AlarmRepository.setLanguage(MyLanguageModel.AR);
                popup.refreshValueText();
                break;
            case 9:
                popup = this.dialog;
                popup.dismiss();
                AlarmRepository.setLanguage(MyLanguageModel.JV);
                popup.refreshValueText();
                break;
            case 10:
                popup = this.dialog;
                popup.dismiss();
                // CNGIR here and CNGIR1 at index 17 are separate constants, and choosing one never
                // stores the other.
                AlarmRepository.setLanguage(MyLanguageModel.CNGIR);
                popup.refreshValueText();
                break;
            case 11:
                popup = this.dialog;
                popup.dismiss();
                AlarmRepository.setLanguage(MyLanguageModel.ES);
                popup.refreshValueText();
                break;
            case 12:
                popup = this.dialog;
                popup.dismiss();
                AlarmRepository.setLanguage(MyLanguageModel.PT);
                popup.refreshValueText();
                break;
            case 13:
                popup = this.dialog;
                popup.dismiss();
                AlarmRepository.setLanguage(MyLanguageModel.RU);
                popup.refreshValueText();
                break;
            case 14:
                popup = this.dialog;
                popup.dismiss();
                AlarmRepository.setLanguage(MyLanguageModel.BN);
                popup.refreshValueText();
                break;
            case 15:
                popup = this.dialog;
                popup.dismiss();
                // EN sits at index 15, partway through the list, not at the start.
                AlarmRepository.setLanguage(MyLanguageModel.EN);
                popup.refreshValueText();
                break;
            case 16:
                popup = this.dialog;
                popup.dismiss();
                AlarmRepository.setLanguage(MyLanguageModel.IT);
                popup.refreshValueText();
                break;
            case 17:
                popup = this.dialog;
                popup.dismiss();
                // CNGIR1 differs from CNGIR at index 10. Each one has its own option position.
                AlarmRepository.setLanguage(MyLanguageModel.CNGIR1);
                popup.refreshValueText();
                break;
            case 18:
                popup = this.dialog;
                popup.dismiss();
                // CNYY1 here and CNYY at index 22 are distinct values with separate positions.
                AlarmRepository.setLanguage(MyLanguageModel.CNYY1);
                popup.refreshValueText();
                break;
            case 19:
                popup = this.dialog;
                popup.dismiss();
                AlarmRepository.setLanguage(MyLanguageModel.CNTW);
                popup.refreshValueText();
                break;
            case 20:
                popup = this.dialog;
                popup.dismiss();
                AlarmRepository.setLanguage(MyLanguageModel.CNTS);
                popup.refreshValueText();
                break;
            case 21:
                popup = this.dialog;
                popup.dismiss();
                AlarmRepository.setLanguage(MyLanguageModel.CNBOY);
                popup.refreshValueText();
                break;
            case 22:
                popup = this.dialog;
                popup.dismiss();
                // CNYY at 22 and CNYY1 at 18 must stay paired with their own option positions.
                AlarmRepository.setLanguage(MyLanguageModel.CNYY);
                popup.refreshValueText();
                break;
            case 23:
                popup = this.dialog;
                popup.dismiss();
                AlarmRepository.setLanguage(MyLanguageModel.CNSC);
                popup.refreshValueText();
                break;
            // Every index outside 0 to 23 stores MS, including negatives. A new language therefore
            // needs its own case above this one, or its index silently selects MS.
            default:
                popup = this.dialog;
                popup.dismiss();
                AlarmRepository.setLanguage(MyLanguageModel.MS);
                popup.refreshValueText();
                break;
        }
    }
}
