/*
 * Watches one of two text fields on ReportProblemsActivity, chosen by kind. On each text change it
 * records whether that field holds non-blank text, then asks the activity to refresh its form
 * state. Only onTextChanged does any work; the before and after callbacks are empty.
 */
package app.report;

import android.text.Editable;
import android.text.TextWatcher;

import br.com.renvavex.plataformamobc.ui.activities.problems.ReportProblemsActivity;

import kotlin.text.StringsKt;

public final class ReportTextWatcher implements TextWatcher {

    public final int kind;
    public final ReportProblemsActivity activity;


    private final void onBeforeEdit(Editable editable) {
    }

    private final void onAfterEdit(Editable editable) {
    }

    private final void notifyTextChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void notifyTextChangedDelta(int i, int i2, int i3, CharSequence charSequence) {
    }


    public ReportTextWatcher(ReportProblemsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.kind) {
            case 0:
                // XOR with true negates the test, so z is true only for non-null, non-blank text;
                // e.g. "  " gives false and "a" gives true.
                boolean z = (charSequence == null || StringsKt.isBlank(charSequence)) ^ true;
                this.activity.firstInputFilled.set(z);
                this.activity.refreshFormState();
                return;
            // Any kind other than 0 drives the second field's flag.
            default:
                boolean z2 = (charSequence == null || StringsKt.isBlank(charSequence)) ^ true;
                this.activity.secondInputFilled.set(z2);
                this.activity.refreshFormState();
                return;
        }

    }
}
