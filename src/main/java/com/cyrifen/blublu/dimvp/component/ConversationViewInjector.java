/*
 * Declares the single hook through which a BluConversationView receives its injected dependencies.
 */
package com.cyrifen.blublu.dimvp.component;

import com.cyrifen.blublu.ui.main.conversation.BluConversationView;

public interface ConversationViewInjector {
	void injectBluConversationView(BluConversationView view);
}
