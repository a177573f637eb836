/*
 * Adds nothing to BaseBean, so it carries only the status, error and meta fields.
 */
package com.cyrifen.blublu.entity;

public class InterestResult extends BaseBean {
}
