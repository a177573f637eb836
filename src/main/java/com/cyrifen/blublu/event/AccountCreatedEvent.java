package com.cyrifen.blublu.event;

/**
 * Posted once registration has created the account, so the user's profile is loaded again.
 */
public class AccountCreatedEvent {
}
