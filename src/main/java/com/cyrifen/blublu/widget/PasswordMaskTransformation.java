/*
 * getTransformation wraps source rather than copying it, so the mask's length follows later edits.
 * Every read returns the bullet U+2022.
 */
package com.cyrifen.blublu.widget;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

import java.util.Arrays;

/**
 * Shows every character of a password field as a dot, including the one just typed.
 */
public class PasswordMaskTransformation extends PasswordTransformationMethod {

    @Override
    public CharSequence getTransformation(final CharSequence source, View view) {
        return new CharSequence() {
            @Override
            public int length() {
                return source.length();
            }

            @Override
            public char charAt(int index) {
                return '\u2022';
            }

            @Override
            public CharSequence subSequence(int start, int end) {
                // Example: (2, 5) gives three bullets; end before start throws.
                char[] dots = new char[end - start];
                Arrays.fill(dots, '\u2022');
                return new String(dots);
            }

            @Override
            public String toString() {
                return subSequence(0, length()).toString();
            }
        };
    }
}
