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

/**
 * Each method is typed to one concrete fragment class, so a fragment missing from this list has no
 * injection entry point here. Adding a new injectable fragment means adding a method for its exact
 * type.
 */
public interface FragmentInjector {
	void injectTemplateFragment(TemplateFragment fragment);
	void injectCameraEditFragment(CameraEditFragment fragment);
	void injectCameraPreviewNewFragment(CameraPreviewNewFragment fragment);
	void injectCameraPreviewNullFragment(CameraPreviewNullFragment fragment);
	void injectCameraSendContactsFragment(CameraSendContactsFragment fragment);
	void injectCameraSendLabelDetailsFragment(CameraSendLabelDetailsFragment fragment);
	void injectCameraSendLabelFragment(CameraSendLabelFragment fragment);
	void injectBluCameraNewFragment(BluCameraNewFragment fragment);
	void injectCameraTakeFragment(CameraTakeFragment fragment);
	void injectEditToolsFragment(EditToolsFragment fragment);
	void injectVideoEditFragment(VideoEditFragment fragment);
	void injectBluConversationNewFragment(BluConversationNewFragment fragment);
	void injectBluOtherNewFragment(BluOtherNewFragment fragment);
}
