/*
 * Holds one LiveData string set to a fixed label when created; getText exposes it read-only to
 * observers.
 */
package mx.edu.zennotix.avisosia.ui.inasistencias;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class sendViewModelIna extends ViewModel {
    private MutableLiveData<String> mText;

    public sendViewModelIna() {
        mText = new MutableLiveData<>();
        mText.setValue("Fragment Inasistencias");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
