package com.cyrifen.blublu.base.listener;

/**
 * One yes/no answer, e.g. whether a field has focus or a permission may be used.
 */
public interface BooleanListener {

    void onResult(boolean value);
}
