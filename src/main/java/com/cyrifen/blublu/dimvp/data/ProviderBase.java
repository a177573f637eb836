/*
 * Empty abstract base type that declares no members for subclasses.
 */
package com.cyrifen.blublu.dimvp.data;

public abstract class ProviderBase {

}
