/*
 * Empty marker interface that declares no methods.
 */
package com.cyrifen.blublu.dimvp.api;

public interface NetworkTag {
}
