/*
 * Abstract callback whose subclasses supply a completion hook and a Context.
 */
package com.elbefen.familyapp.ui.components;

import android.content.Context;

public abstract class OnLoadDataCompletedCallback {
    public abstract void onComplete();
    public abstract Context getContext();
}
