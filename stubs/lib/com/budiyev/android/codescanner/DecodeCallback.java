// Stand-in for the code scanner's DecodeCallback: receives what a preview frame decoded to.
package com.budiyev.android.codescanner;

import androidx.annotation.NonNull;

import com.google.zxing.Result;

public interface DecodeCallback {

    void onDecoded(@NonNull Result result);
}
