/*
 * Generic result callback: onSuccess receives the value and onError the failure's ErrorMessages.
 */
package com.cyrifen.function.im.callback;

import com.cyrifen.function.im.ErrorMessages;

public interface Callback<T> {
    void onSuccess(T t);

    void onError(ErrorMessages errorMessages);
}
