/*
 * Creates app-wide objects built on the stored Application: preference access, the Rong database
 * control, the IM manager, the message sender and the upload manager. The generated providers call
 * these methods. The one RongDbControl passed to provideImService is shared by all three IM
 * collaborators it builds.
 */
package com.cyrifen.blublu.dimvp.module;

import android.app.Application;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.send.MessageSender;
import com.cyrifen.blublu.db.BlubluDbManager;
import com.cyrifen.blublu.util.SharedPrefs;
import com.cyrifen.blublu.upload.UploadManager;
import com.cyrifen.function.im.RongDbControl;
import com.cyrifen.function.im.messaging.ClientHolder;
import com.cyrifen.function.im.messaging.ConversationRepository;
import com.cyrifen.function.im.messaging.ImManager;

public class AppModule {
	private Application application;

	public AppModule(Application app) {
		application = app;
	}

	Application getApplication() {
		return application;
	}

	SharedPrefs provideAppHelper() {
		return new SharedPrefs(application);
	}

	/**
	 * Returns a new control on each call, so any sharing between ImManager and UploadManager comes
	 * from how its provider is scoped.
	 */
	RongDbControl provideImManager() {
		return new RongDbControl();
	}

	ImManager provideImService(RongDbControl rongDbControl) {
		// Two MessageSender types exist: this fully qualified one from the IM package, and the
		// imported one that provideRepository returns.
		return new ImManager(
				new com.cyrifen.function.im.messaging.MessageSender(rongDbControl),
				new ConversationRepository(rongDbControl),
				new ClientHolder(rongDbControl));
	}

	MessageSender provideRepository(Application application,
	                                 ImManager mImManager,
	                                 BlubluDbManager dbManager,
	                                 ChatUserProfile userProfile) {
		return new MessageSender(application, mImManager, dbManager, userProfile);
	}

	UploadManager provideLocalRepository(BlubluDbManager dbManager, RongDbControl dbControl) {
		return new UploadManager(dbManager, application, dbControl);
	}
}
