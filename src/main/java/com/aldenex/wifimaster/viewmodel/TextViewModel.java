/*
 * Holds a single text value in LiveData so that screens sharing this ViewModel can set and observe
 * it, and adds nothing else.
 */
package com.aldenex.wifimaster.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

public class TextViewModel extends AndroidViewModel {
    public MutableLiveData<String> text = new MutableLiveData<>();
    public TextViewModel(@NonNull Application application) {
        super(application);
    }
}
