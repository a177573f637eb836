/*
 * Lists the fragment types whose injected members the implementing component fills in, with one
 * inject overload per class. Java picks the overload from the argument's static type at compile
 * time. A caller holding a fragment through a listed supertype therefore reaches that supertype's
 * method, and a fragment with no listed type or supertype does not compile against this interface.
 * Supporting a new fragment means adding an overload here and a matching implementation.
 */
package com.cyrifen.blublu.dimvp.component;

import com.cyrifen.blublu.template.fragment.TemplateFragment;
import com.cyrifen.blublu.ui.camera.CameraEditFragment;
import com.cyrifen.blublu.ui.camera.CameraPreviewNewFragment;
import com.cyrifen.blublu.ui.camera.CameraPreviewNullFragment;
import com.cyrifen.blublu.ui.camera.fastsend.CameraSendContactsFragment;
import com.cyrifen.blublu.ui.camera.fastsend.CameraSendLabelDetailsFragment;
import com.cyrifen.blublu.ui.camera.fastsend.CameraSendLabelFragment;
import com.cyrifen.blublu.ui.main.camera.BluCameraNewFragment;
import com.cyrifen.blublu.ui.main.camera.CameraTakeFragment;
import com.cyrifen.blublu.ui.main.camera.videoedit.EditToolsFragment;
import com.cyrifen.blublu.ui.main.camera.videoedit.VideoEditFragment;
import com.cyrifen.blublu.ui.main.conversation.BluConversationNewFragment;
import com.cyrifen.blublu.ui.main.other.BluOtherNewFragment;

public interface FragmentInjector {
	void inject(TemplateFragment fragment);
	void inject(CameraEditFragment fragment);
	void inject(CameraPreviewNewFragment fragment);
	void inject(CameraPreviewNullFragment fragment);
	void inject(CameraSendContactsFragment fragment);
	void inject(CameraSendLabelDetailsFragment fragment);
	void inject(CameraSendLabelFragment fragment);
	void inject(BluCameraNewFragment fragment);
	void inject(CameraTakeFragment fragment);
	void inject(EditToolsFragment fragment);
	void inject(VideoEditFragment fragment);
	void inject(BluConversationNewFragment fragment);
	void inject(BluOtherNewFragment fragment);
	/**
	 * The registration step fragments are named by fully qualified type instead of imported, and
	 * each still gets its own overload.
	 */
	void inject(com.cyrifen.blublu.ui.base.register_new.Register_Step1Fragment fragment);
	void inject(com.cyrifen.blublu.ui.base.register_new.Register_Step2Fragment fragment);
	void inject(com.cyrifen.blublu.ui.base.register_new.Register_Step3Fragment fragment);
}
