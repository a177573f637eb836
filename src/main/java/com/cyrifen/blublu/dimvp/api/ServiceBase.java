/*
 * Empty abstract base that ApiClient extends; it declares no members.
 */
package com.cyrifen.blublu.dimvp.api;

public abstract class ServiceBase {
}
