/*
 * Connects the app's Android activities to their presenters and to shared app-level services,
 * using Dagger providers and members injectors. A caller gets a Builder from builder(), gives it
 * an ActivityHolder and an AppComponent, and calls build(). build() constructs the component,
 * whose constructor runs initialize once to create every provider and injector field in dependency
 * order. Services such as the ApiClient, SharedPrefs and the chat user profile are fetched from
 * the AppComponent on each get(). Each presenter provider is wrapped in DoubleCheck, so one
 * component hands out one presenter instance per provider. Each inject overload then passes its
 * activity to the matching prebuilt members injector.
 */
package com.cyrifen.blublu.dimvp.component;

import android.app.Activity;
import android.app.Application;

import com.cyrifen.blublu.ComponentMembersInjector;
import com.cyrifen.blublu.IMTestActivity;
import com.cyrifen.blublu.IMTestActivityMembersInjector;
import com.cyrifen.blublu.IMTestPresenterFactory;
import com.cyrifen.blublu.IMTestPresenterImpl;
import com.cyrifen.blublu.StatusBarPresenter;
import com.cyrifen.blublu.StatusBarPresenter_Factory;
import com.cyrifen.blublu.TestStatusBarActivity;
import com.cyrifen.blublu.TestStatusBarActivity_MembersInjector;
import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.db.BlubluDbManager;
import com.cyrifen.blublu.dimvp.api.UserRepository;
import com.cyrifen.blublu.dimvp.data.CacheManager;
import com.cyrifen.blublu.dimvp.data.TokenHolder;
import com.cyrifen.blublu.dimvp.token.TokenBean;
import com.cyrifen.blublu.dimvp.module.ActivityHolder;
import com.cyrifen.blublu.dimvp.module.ActivityProvider;
import com.cyrifen.blublu.template.activity.TemplateActivity;
import com.cyrifen.blublu.template.activity.TemplateActivityMembersInjector;
import com.cyrifen.blublu.template.activity.TemplateActivityPresenterFactory;
import com.cyrifen.blublu.template.im_activity.TemplateIMActivity;
import com.cyrifen.blublu.template.im_activity.TemplateIMActivityMembersInjector;
import com.cyrifen.blublu.template.im_activity.TemplateIMActivityPresenter;
import com.cyrifen.blublu.template.im_activity.TemplateIMActivityPresenter_Factory;
import com.cyrifen.blublu.ui.base.findpassword.FindPasswordCodePresenter;
import com.cyrifen.blublu.ui.base.findpassword.FindPasswordCodePresenter_Factory;
import com.cyrifen.blublu.ui.base.findpassword.FindPasswordPhonePresenter;
import com.cyrifen.blublu.ui.base.findpassword.FindPasswordPhonePresenter_Factory;
import com.cyrifen.blublu.ui.base.findpassword.FindPasswordStep2Activity_MembersInjector;
import com.cyrifen.blublu.ui.base.findpassword.FindPasswordStep3Activity_MembersInjector;
import com.cyrifen.blublu.ui.base.findpassword.FindPassword_step1Activity;
import com.cyrifen.blublu.ui.base.findpassword.FindPassword_step1Activity_MembersInjector;
import com.cyrifen.blublu.ui.base.findpassword.FindPassword_step2Activity;
import com.cyrifen.blublu.ui.base.findpassword.FindPassword_step3Activity;
import com.cyrifen.blublu.ui.base.findpassword.ResetPasswordPresenter;
import com.cyrifen.blublu.ui.base.findpassword.ResetPasswordPresenter_Factory;
import com.cyrifen.blublu.ui.base.findpassword.ResetPasswordStep3Activity_MembersInjector;
import com.cyrifen.blublu.ui.base.login.LoginActivity;
import com.cyrifen.blublu.ui.base.login.LoginActivity_MembersInjector;
import com.cyrifen.blublu.ui.base.login.LoginPresenter;
import com.cyrifen.blublu.ui.base.login.LoginPresenter_Factory;
import com.cyrifen.blublu.ui.base.login.LoginPresenter_MembersInjector;
import com.cyrifen.blublu.ui.base.register.GuideImportContactActivity;
import com.cyrifen.blublu.ui.base.register.ImportContactActivity_MembersInjector;
import com.cyrifen.blublu.ui.base.register.ImportContactPresenterImpl;
import com.cyrifen.blublu.ui.base.register.ImportContactPresenter_Factory;
import com.cyrifen.blublu.ui.base.register.Register_step1Activity;
import com.cyrifen.blublu.ui.base.register.Register_step2Activity;
import com.cyrifen.blublu.ui.base.register.Register_step3Activity;
import com.cyrifen.blublu.ui.base.register.RegisterCodePresenter;
import com.cyrifen.blublu.ui.base.register.RegisterCodePresenterFactory;
import com.cyrifen.blublu.ui.base.register.RegisterStep3ActivityMembersInjector;
import com.cyrifen.blublu.ui.base.register.RegisterStep3Presenter;
import com.cyrifen.blublu.ui.base.register.RegisterStep3PresenterFactory;
import com.cyrifen.blublu.ui.base.register.RegisterStep3PresenterMembersInjector;
import com.cyrifen.blublu.ui.base.register.Step1Activity_MembersInjector;
import com.cyrifen.blublu.ui.base.register.Step1PresenterImpl;
import com.cyrifen.blublu.ui.base.register.Step1PresenterImpl_Factory;
import com.cyrifen.blublu.ui.base.register.Step2Activity_MembersInjector;
import com.cyrifen.blublu.ui.camera.CameraPreviewActivity;
import com.cyrifen.blublu.ui.camera.CameraPreviewActivityMembersInjector;
import com.cyrifen.blublu.ui.camera.fastsend.CameraSendActivity;
import com.cyrifen.blublu.ui.camera.fastsend.CameraSendActivityInjector;
import com.cyrifen.blublu.ui.camera.fastsend.CameraSendPresenter;
import com.cyrifen.blublu.ui.camera.fastsend.CameraSendPresenterFactory;
import com.cyrifen.blublu.ui.camera.CameraPreviewPresenter;
import com.cyrifen.blublu.ui.camera.CameraPreviewPresenterFactory;
import com.cyrifen.blublu.ui.contact.contactsearch.ContactSearchActivity;
import com.cyrifen.blublu.ui.contact.contactsearch.ContactSearchActivity_MembersInjector;
import com.cyrifen.blublu.ui.contact.contactsearch.ContactSearchPresenter;
import com.cyrifen.blublu.ui.contact.contactsearch.ContactSearchPresenter_Factory;
import com.cyrifen.blublu.ui.contact.findfriends.FindFriendsActivity;
import com.cyrifen.blublu.ui.contact.findfriends.FindFriendsActivity_MembersInjector;
import com.cyrifen.blublu.ui.contact.findfriends.FindFriendsPresenter;
import com.cyrifen.blublu.ui.contact.findfriends.FindFriendsPresenter_Factory;
import com.cyrifen.blublu.ui.contact.findfriends.FindFriendsPresenter_MembersInjector;
import com.cyrifen.blublu.ui.contact.label.LabelListNewActivity;
import com.cyrifen.blublu.ui.contact.label.LabelListNewActivityMembersInjector;
import com.cyrifen.blublu.ui.contact.label.LabelListPresenter;
import com.cyrifen.blublu.ui.contact.label.LabelListPresenterFactory;
import com.cyrifen.blublu.ui.contact.label.LabelListPresenterMembersInjector;
import com.cyrifen.blublu.ui.contact.label.labelchoosefriends.LabelChooseFriendsNewActivity;
import com.cyrifen.blublu.ui.contact.label.labelchoosefriends.LabelChooseFriendsNewActivity_MembersInjector;
import com.cyrifen.blublu.ui.contact.label.labelchoosefriends.LabelChooseFriendsPresenter;
import com.cyrifen.blublu.ui.contact.label.labelchoosefriends.LabelChooseFriendsPresenter_Factory;
import com.cyrifen.blublu.ui.contact.label.labelchoosefriends.LabelChooseFriendsPresenter_MembersInjector;
import com.cyrifen.blublu.ui.contact.label.labeldetails.LabelDetailsMembersInjector;
import com.cyrifen.blublu.ui.contact.label.labeldetails.LabelDetailsNewActivity;
import com.cyrifen.blublu.ui.contact.label.labeldetails.LabelDetailsNewActivityMembersInjector;
import com.cyrifen.blublu.ui.contact.label.labeldetails.LabelDetailsPresenter;
import com.cyrifen.blublu.ui.contact.label.labeldetails.LabelDetailsPresenterFactory;
import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactActivity;
import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactActivityMembersInjector;
import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactManager;
import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactPresenter;
import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactPresenterFactory;
import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactPresenterMembersInjector;
import com.cyrifen.blublu.ui.contact.photoshow.AvatorPhotoActivity;
import com.cyrifen.blublu.ui.contact.photoshow.AvatorPhotoActivity_MembersInjector;
import com.cyrifen.blublu.ui.contact.photoshow.AvatorPhotoPresenter;
import com.cyrifen.blublu.ui.contact.photoshow.AvatorPhotoPresenter_Factory;
import com.cyrifen.blublu.ui.contact.qrcode.QRCodeActivity;
import com.cyrifen.blublu.ui.contact.qrcode.QRCodeActivity_MembersInjector;
import com.cyrifen.blublu.ui.contact.qrcode.QRCodePresenter;
import com.cyrifen.blublu.ui.contact.qrcode.QRCodePresenter_Factory;
import com.cyrifen.blublu.ui.contact.qrcode.QRCodePresenter_MembersInjector;
import com.cyrifen.blublu.ui.contact.search.SearchActivity;
import com.cyrifen.blublu.ui.contact.search.SearchActivity_MembersInjector;
import com.cyrifen.blublu.ui.contact.search.SearchPresenter;
import com.cyrifen.blublu.ui.contact.search.SearchPresenter_Factory;
import com.cyrifen.blublu.ui.contact.search.SearchPresenter_MembersInjector;
import com.cyrifen.blublu.ui.contact.thirdplatform.ThirdPlatformActivity;
import com.cyrifen.blublu.ui.contact.thirdplatform.ThirdPlatformActivity_MembersInjector;
import com.cyrifen.blublu.ui.contact.thirdplatform.ThirdPlatformPresenter;
import com.cyrifen.blublu.ui.contact.thirdplatform.ThirdPlatformPresenter_Factory;
import com.cyrifen.blublu.ui.contact.thirdplatform.ThirdPlatformPresenter_MembersInjector;
import com.cyrifen.blublu.ui.contact.unfriend.FriendDetailPresenter;
import com.cyrifen.blublu.ui.contact.unfriend.FriendDetailPresenter_Factory;
import com.cyrifen.blublu.ui.contact.unfriend.FriendDetailPresenter_MembersInjector;
import com.cyrifen.blublu.ui.contact.unfriend.UnFriendDetailsActivity;
import com.cyrifen.blublu.ui.contact.unfriend.UnFriendDetailsActivity_MembersInjector;
import com.cyrifen.blublu.ui.contact.unfriend.addfriendsecondstep.AddFriendSecondStepActivity;
import com.cyrifen.blublu.ui.contact.unfriend.addfriendsecondstep.AddFriendSecondStepActivity_MembersInjector;
import com.cyrifen.blublu.ui.contact.unfriend.addfriendsecondstep.AddFriendSecondStepPresenter;
import com.cyrifen.blublu.ui.contact.unfriend.addfriendsecondstep.AddFriendSecondStepPresenter_Factory;
import com.cyrifen.blublu.ui.contact.unfriend.addfriendsecondstep.AddFriendSecondStepPresenter_MembersInjector;
import com.cyrifen.blublu.ui.contact.unfriend.unfriendsettingsactivity.UnFriendSettingsActivity;
import com.cyrifen.blublu.ui.contact.unfriend.unfriendsettingsactivity.UnFriendSettingsActivity_MembersInjector;
import com.cyrifen.blublu.ui.contact.unfriend.unfriendsettingsactivity.UnFriendSettingsPresenter;
import com.cyrifen.blublu.ui.contact.unfriend.unfriendsettingsactivity.UnFriendSettingsPresenter_Factory;
import com.cyrifen.blublu.ui.contact.unfriend.unfriendsettingsactivity.UnFriendSettingsPresenter_MembersInjector;
import com.cyrifen.blublu.ui.main.BluMainNewActivity;
import com.cyrifen.blublu.ui.main.BluMainNewActivity_MembersInjector;
import com.cyrifen.blublu.ui.main.MainActivityMembersInjector;
import com.cyrifen.blublu.ui.main.MainPresenter;
import com.cyrifen.blublu.ui.main.MainPresenter_Factory;
import com.cyrifen.blublu.ui.main.guide.GuideActivity;
import com.cyrifen.blublu.ui.main.guide.GuideActivity_MembersInjector;
import com.cyrifen.blublu.ui.main.guide.GuidePresenterImpl;
import com.cyrifen.blublu.ui.main.guide.GuidePresenterImpl_Factory;
import com.cyrifen.blublu.ui.main.guide.LoginRegisterActivity;
import com.cyrifen.blublu.ui.main.guide.LoginRegisterActivity_MembersInjector;
import com.cyrifen.blublu.ui.main.guide.LoginRegisterPresenterImpl;
import com.cyrifen.blublu.ui.main.guide.LoginRegisterPresenterImpl_Factory;
import com.cyrifen.blublu.ui.main.guide.LoginRegisterPresenterImpl_MembersInjector;
import com.cyrifen.blublu.ui.main.newfriends.NewFriendsActivity;
import com.cyrifen.blublu.ui.main.newfriends.NewFriendsActivity_MembersInjector;
import com.cyrifen.blublu.ui.main.newfriends.NewFriendsPresenter;
import com.cyrifen.blublu.ui.main.newfriends.NewFriendsPresenter_Factory;
import com.cyrifen.blublu.ui.main.newfriends.NewFriendsPresenter_MembersInjector;
import com.cyrifen.blublu.ui.main.newfriends.frienddetails.FriendDetails2Activity;
import com.cyrifen.blublu.ui.main.newfriends.frienddetails.FriendDetails2ActivityInjector;
import com.cyrifen.blublu.ui.main.newfriends.frienddetails.FriendDetailsPresenter;
import com.cyrifen.blublu.ui.main.newfriends.frienddetails.FriendDetailsPresenterFactory;
import com.cyrifen.blublu.ui.main.newfriends.frienddetails.FriendDetailsPresenterInjector;
import com.cyrifen.blublu.ui.main.newfriends.frienddetails.settings.FriendDetailsSettingsActivity;
import com.cyrifen.blublu.ui.main.newfriends.frienddetails.settings.FriendDetailsSettingsActivity_MembersInjector;
import com.cyrifen.blublu.ui.main.newfriends.frienddetails.settings.FriendDetailsSettingsPresenter;
import com.cyrifen.blublu.ui.main.newfriends.frienddetails.settings.FriendDetailsSettingsPresenterMembersInjector;
import com.cyrifen.blublu.ui.main.newfriends.frienddetails.settings.FriendDetailsSettingsPresenter_Factory;
import com.cyrifen.blublu.ui.main.newfriends.frienddetails.settings.lable.FriendDetailSetLableActivity;
import com.cyrifen.blublu.ui.main.newfriends.frienddetails.settings.lable.FriendDetailSetLableActivity_MembersInjector;
import com.cyrifen.blublu.ui.main.newfriends.frienddetails.settings.lable.FriendDetailSetLablePresenter;
import com.cyrifen.blublu.ui.main.newfriends.frienddetails.settings.lable.FriendDetailSetLablePresenter_Factory;
import com.cyrifen.blublu.ui.main.newfriends.frienddetails.settings.lable.FriendDetailSetLablePresenter_MembersInjector;
import com.cyrifen.blublu.ui.main.newfriends.frienddetails.settings.remarks.FriendDetailsRemarkActivity;
import com.cyrifen.blublu.ui.main.newfriends.frienddetails.settings.remarks.FriendDetailsRemarkActivity_MembersInjector;
import com.cyrifen.blublu.ui.main.newfriends.frienddetails.settings.remarks.FriendDetailsRemarkPresenter;
import com.cyrifen.blublu.ui.main.newfriends.frienddetails.settings.remarks.FriendDetailsRemarkPresenter_Factory;
import com.cyrifen.blublu.ui.main.newfriends.frienddetails.settings.remarks.FriendDetailsRemarkPresenter_MembersInjector;
import com.cyrifen.blublu.ui.pcenter.PCenterActivity;
import com.cyrifen.blublu.ui.pcenter.PCenterActivity_MembersInjector;
import com.cyrifen.blublu.ui.pcenter.PCenterPresenter;
import com.cyrifen.blublu.ui.pcenter.PCenterPresenter_Factory;
import com.cyrifen.blublu.ui.pcenter.PCenterPresenter_MembersInjector;
import com.cyrifen.blublu.ui.pcenter.avatar.PCenterAvatarActivity;
import com.cyrifen.blublu.ui.pcenter.avatar.PCenterAvatarActivity_MembersInjector;
import com.cyrifen.blublu.ui.pcenter.avatar.PCenterAvatarPresenter;
import com.cyrifen.blublu.ui.pcenter.avatar.PCenterAvatarPresenter_Factory;
import com.cyrifen.blublu.ui.pcenter.avatar.PCenterAvatarPresenter_MembersInjector;
import com.cyrifen.blublu.ui.pcenter.details.PCenterEditActivity;
import com.cyrifen.blublu.ui.pcenter.details.PCenterEditActivity_MembersInjector;
import com.cyrifen.blublu.ui.pcenter.details.PCenterEditPresenter;
import com.cyrifen.blublu.ui.pcenter.details.PCenterEditPresenter_Factory;
import com.cyrifen.blublu.ui.pcenter.details.PCenterEditPresenter_MembersInjector;
import com.cyrifen.blublu.ui.pcenter.details.address.PcenterAddressActivity;
import com.cyrifen.blublu.ui.pcenter.details.address.PcenterAddressActivity_MembersInjector;
import com.cyrifen.blublu.ui.pcenter.details.address.PcenterAddressPresenter;
import com.cyrifen.blublu.ui.pcenter.details.address.PcenterAddressPresenter_Factory;
import com.cyrifen.blublu.ui.pcenter.details.address.PcenterAddressPresenter_MembersInjector;
import com.cyrifen.blublu.ui.pcenter.details.job.PCenterJobActivity;
import com.cyrifen.blublu.ui.pcenter.details.job.PCenterJobActivity_MembersInjector;
import com.cyrifen.blublu.ui.pcenter.details.job.PCenterJobPresenter;
import com.cyrifen.blublu.ui.pcenter.details.job.PCenterJobPresenter_Factory;
import com.cyrifen.blublu.ui.pcenter.details.job.PCenterJobPresenter_MembersInjector;
import com.cyrifen.blublu.ui.pcenter.details.school.PCentSchoolActivity;
import com.cyrifen.blublu.ui.pcenter.details.school.PCentSchoolActivityMembersInjector;
import com.cyrifen.blublu.ui.pcenter.details.school.PCentSchoolPresenterFactory;
import com.cyrifen.blublu.ui.pcenter.details.school.PCentSchoolPresenterImpl;
import com.cyrifen.blublu.ui.pcenter.details.school.PCentSchoolPresenterMembersInjector;
import com.cyrifen.blublu.ui.pcenter.interest.PCenterInterestActivity;
import com.cyrifen.blublu.ui.pcenter.interest.PCenterInterestActivity_MembersInjector;
import com.cyrifen.blublu.ui.pcenter.interest.PCenterInterestPresenter;
import com.cyrifen.blublu.ui.pcenter.interest.PCenterInterestPresenter_Factory;
import com.cyrifen.blublu.ui.pcenter.interest.PCenterInterestPresenter_MembersInjector;
import com.cyrifen.blublu.ui.pcenter.modifybluid.ModifyBluidActivity;
import com.cyrifen.blublu.ui.pcenter.modifybluid.ModifyBluidActivity_MembersInjector;
import com.cyrifen.blublu.ui.pcenter.modifybluid.ModifyBluidPresenter;
import com.cyrifen.blublu.ui.pcenter.modifybluid.ModifyBluidPresenter_Factory;
import com.cyrifen.blublu.ui.pcenter.modifybluid.ModifyBluidPresenter_MembersInjector;
import com.cyrifen.blublu.ui.settings.SettingsActivity;
import com.cyrifen.blublu.ui.settings.SettingsActivity_MembersInjector;
import com.cyrifen.blublu.ui.settings.SettingsPresenterImpl;
import com.cyrifen.blublu.ui.settings.SettingsPresenterImpl_Factory;
import com.cyrifen.blublu.ui.settings.SettingsPresenterImpl_MembersInjector;
import com.cyrifen.blublu.ui.settings.about.AboutContentActivity;
import com.cyrifen.blublu.ui.settings.about.AboutContentActivity_MembersInjector;
import com.cyrifen.blublu.ui.settings.about.AboutContentPresenter;
import com.cyrifen.blublu.ui.settings.about.AboutContentPresenter_Factory;
import com.cyrifen.blublu.ui.settings.about.AboutContentPresenter_MembersInjector;
import com.cyrifen.blublu.ui.settings.about.description.DescriptionActivity;
import com.cyrifen.blublu.ui.settings.about.description.DescriptionActivity_MembersInjector;
import com.cyrifen.blublu.ui.settings.about.description.DescriptionPresenter;
import com.cyrifen.blublu.ui.settings.about.description.DescriptionPresenter_Factory;
import com.cyrifen.blublu.ui.settings.about.provision.ProvisionActivity;
import com.cyrifen.blublu.ui.settings.about.provision.ProvisionActivity_MembersInjector;
import com.cyrifen.blublu.ui.settings.about.provision.ProvisionPresenterImpl;
import com.cyrifen.blublu.ui.settings.about.provision.ProvisionPresenterImpl_Factory;
import com.cyrifen.blublu.ui.settings.account.AccountSetContentActivity;
import com.cyrifen.blublu.ui.settings.account.AccountSetContentActivity_MembersInjector;
import com.cyrifen.blublu.ui.settings.account.AccountSetContentPresenter;
import com.cyrifen.blublu.ui.settings.account.AccountSetContentPresenter_Factory;
import com.cyrifen.blublu.ui.settings.account.AccountSetContentPresenter_MembersInjector;
import com.cyrifen.blublu.ui.settings.blacklist.BlackListActivity;
import com.cyrifen.blublu.ui.settings.blacklist.BlackListActivity_MembersInjector;
import com.cyrifen.blublu.ui.settings.blacklist.BlacklistPresenter;
import com.cyrifen.blublu.ui.settings.blacklist.BlacklistPresenter_Factory;
import com.cyrifen.blublu.ui.settings.blacklist.BlacklistPresenter_MembersInjector;
import com.cyrifen.blublu.ui.settings.help.HelpActivity;
import com.cyrifen.blublu.ui.settings.help.HelpActivity_MembersInjector;
import com.cyrifen.blublu.ui.settings.help.HelpPresenterImpl;
import com.cyrifen.blublu.ui.settings.help.HelpPresenter_Factory;
import com.cyrifen.blublu.ui.settings.privacy.PrivateSetContentActivity;
import com.cyrifen.blublu.ui.settings.privacy.PrivateSetContentActivityMembersInjector;
import com.cyrifen.blublu.ui.settings.privacy.PrivateSetContentPresenter;
import com.cyrifen.blublu.ui.settings.privacy.PrivateSetContentPresenter_Factory;
import com.cyrifen.blublu.ui.settings.privacy.PrivateSetContentPresenter_MembersInjector;
import com.cyrifen.blublu.ui.settings.report.ReportActivity;
import com.cyrifen.blublu.ui.settings.report.ReportActivityMembersInjector;
import com.cyrifen.blublu.ui.settings.report.ReportPresenter;
import com.cyrifen.blublu.ui.settings.report.ReportPresenter_Factory;
import com.cyrifen.blublu.ui.settings.report.ReportPresenter_MembersInjector;
import com.cyrifen.blublu.ui.settings.warn.WarnSetActivity;
import com.cyrifen.blublu.ui.settings.warn.WarnSetActivity_MembersInjector;
import com.cyrifen.blublu.ui.settings.warn.WarnSetPresenter;
import com.cyrifen.blublu.ui.settings.warn.WarnSetPresenter_Factory;
import com.cyrifen.blublu.ui.takephoto.TakeColorFromBookBagActivity;
import com.cyrifen.blublu.ui.takephoto.TakeColorFromBookBagActivityMembersInjector;
import com.cyrifen.blublu.ui.takephoto.TakeColorPresenter;
import com.cyrifen.blublu.ui.takephoto.TakeColorPresenter_Factory;
import com.cyrifen.blublu.ui.takephoto.TakeOrGetPhotoActivity;
import com.cyrifen.blublu.ui.takephoto.TakeOrGetPhotoActivityMembersInjector;
import com.cyrifen.blublu.ui.takephoto.TakeOrGetPhotoPresenter;
import com.cyrifen.blublu.ui.takephoto.TakeOrGetPhotoPresenter_Factory;
import com.cyrifen.blublu.upload.UploadManager;
import com.cyrifen.function.im.RongDbControl;
import com.cyrifen.function.im.messaging.ImManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Implements ActivityInjector by holding one prebuilt members injector per supported activity
 * type. Each field is assigned once, inside initialize during construction, and no method here
 * reassigns any of them, so after build() returns the object graph is fixed for the life of the
 * component. The fields cannot be final because Java lets only constructors and initializers
 * assign final fields, not an ordinary method such as initialize.
 */
public final class ActivityComponent implements ActivityInjector {
    /**
     * Wrapped in DoubleCheck in initialize. The first get() asks the ActivityProvider built from
     * the Builder's ActivityHolder, and every later get() returns that same Activity.
     */
    private Provider<Activity> activityProvider;
    /**
     * Not cached in this class. Each get() calls apiClient() on the AppComponent again, so whether
     * callers share one client depends on what the AppComponent returns.
     */
    private Provider<com.cyrifen.blublu.dimvp.api.ApiClient> apiClientProvider;
    /**
     * Presenter providers like this one are DoubleCheck wrappers. Creating the wrapper calls no
     * factory, and the presenter is built on the first get(). After that the same instance comes
     * back for the life of this component, while a component built by a second build() call gets
     * its own.
     */
    private Provider<com.cyrifen.blublu.template.activity.TemplateActivityPresenterImpl>
            templateActivityPresenterProvider;
    private Provider<com.cyrifen.blublu.util.SharedPrefs> prefsProvider;
    /**
     * Holds the template presenter and prefs providers. inject(TemplateActivity) is the only
     * method that uses it.
     */
    private MembersInjector<TemplateActivity> templateActivityInjector;
    private Provider<TemplateIMActivityPresenter> templateIMActivityPresenterProvider;
    private MembersInjector<TemplateIMActivity> templateIMActivityInjector;
    private Provider<Application> applicationProvider;
    private Provider<TokenBean> tokenBeanProvider;
    private Provider<ChatUserProfile> userProfileProvider;
    private Provider<BlubluDbManager> databaseProvider;
    private Provider<RongDbControl> rongDbControlProvider;
    private Provider<UserRepository> userRepositoryProvider;
    /**
     * A members injector for LoginPresenter itself, not for the activity. It is handed to
     * LoginPresenter_Factory so the presenter's own fields can be supplied from seven app-level
     * providers.
     */
    private MembersInjector<LoginPresenter> loginPresenterInjector;
    private Provider<ErrorMessageMapper> errorMapperProvider;
    private Provider<LoginPresenter> loginPresenterProvider;
    private MembersInjector<LoginActivity> loginActivityInjector;
    private Provider<Step1PresenterImpl> registerStep1PresenterProvider;
    private MembersInjector<Register_step1Activity> registerStep1ActivityInjector;
    private Provider<RegisterCodePresenter> registerStep2PresenterProvider;
    private MembersInjector<Register_step2Activity> registerStep2ActivityInjector;
    /**
     * The presenter-side injector for RegisterStep3Presenter, built from the token-bean,
     * user-profile and user-repository providers and given to RegisterStep3PresenterFactory as its
     * first argument.
     */
    private MembersInjector<RegisterStep3Presenter> registerStep3PresenterInjector;
    private Provider<RegisterStep3Presenter> registerStep3PresenterProvider;
    private MembersInjector<Register_step3Activity> registerStep3ActivityInjector;
    /**
     * Supplies TakeColorPresenter, which only takeColorFromBookBagActivityInjector receives.
     */
    private Provider<TakeColorPresenter> takePhotoPresenterProvider;
    private MembersInjector<TakeColorFromBookBagActivity> takeColorFromBookBagActivityInjector;
    /**
     * Supplies TakeOrGetPhotoPresenter, which only takeOrGetPhotoActivityInjector receives.
     */
    private Provider<TakeOrGetPhotoPresenter> takeColorPresenterProvider;
    private MembersInjector<TakeOrGetPhotoActivity> takeOrGetPhotoActivityInjector;
    /**
     * Supplies ImportContactPresenterImpl for GuideImportContactActivity. The register_new screen
     * uses the separate registerPresenterProvider2.
     */
    private Provider<ImportContactPresenterImpl> registerPresenterProvider;
    private MembersInjector<GuideImportContactActivity> guideImportContactActivityInjector;
    private Provider<CacheManager> cacheManagerProvider;
    private MembersInjector<PhoneContactPresenter> phoneContactPresenterInjector;
    private Provider<TokenHolder> tokenHolderProvider;
    private Provider<PhoneContactPresenter> phoneContactPresenterProvider;
    private Provider<PhoneContactManager> phoneContactManagerProvider;
    private MembersInjector<PhoneContactActivity> phoneContactActivityInjector;
    private Provider<FindPasswordPhonePresenter> findPasswordPresenterProvider;
    private MembersInjector<FindPassword_step1Activity> findPasswordStep1ActivityInjector;
    private Provider<FindPasswordCodePresenter> findPasswordStep1PresenterProvider;
    private MembersInjector<FindPassword_step2Activity> findPasswordStep2ActivityInjector;
    private MembersInjector<ResetPasswordPresenter> findPasswordViewInjector;
    private Provider<ResetPasswordPresenter> findPasswordViewProvider;
    private MembersInjector<FindPassword_step3Activity> findPasswordStep3ActivityInjector;
    /**
     * baseInjector is built from the cache and user-profile providers and handed to
     * IMTestPresenterFactory. baseProvider caches the resulting IMTestPresenterImpl for
     * imTestActivityInjector.
     */
    private MembersInjector<IMTestPresenterImpl> baseInjector;
    private Provider<IMTestPresenterImpl> baseProvider;
    private MembersInjector<IMTestActivity> imTestActivityInjector;
    private MembersInjector<PCenterPresenter> pCenterPresenterInjector;
    private Provider<PCenterPresenter> pCenterPresenterProvider;
    private MembersInjector<PCenterActivity> pCenterActivityInjector;
    private MembersInjector<PCenterEditPresenter> pCenterEditPresenterInjector;
    private Provider<PCenterEditPresenter> pCenterEditPresenterProvider;
    private MembersInjector<PCenterEditActivity> pCenterEditActivityInjector;
    private MembersInjector<PCenterAvatarPresenter> pCenterAvatarPresenterInjector;
    private Provider<PCenterAvatarPresenter> pCenterAvatarPresenterProvider;
    private MembersInjector<PCenterAvatarActivity> pCenterAvatarActivityInjector;
    private MembersInjector<PCenterInterestPresenter> pCenterInterestPresenterInjector;
    private Provider<PCenterInterestPresenter> pCenterInterestPresenterProvider;
    private MembersInjector<PCenterInterestActivity> pCenterInterestActivityInjector;
    private MembersInjector<PCentSchoolPresenterImpl> pCenterSchoolPresenterInjector;
    private Provider<PCentSchoolPresenterImpl> pCenterSchoolPresenterProvider;
    private MembersInjector<PCentSchoolActivity> pCenterSchoolActivityInjector;
    private MembersInjector<PCenterJobPresenter> pCenterJobPresenterInjector;
    private Provider<PCenterJobPresenter> pCenterJobPresenterProvider;
    private MembersInjector<PCenterJobActivity> pCenterJobActivityInjector;
    private MembersInjector<PcenterAddressPresenter> pCenterAddressPresenterInjector;
    private Provider<PcenterAddressPresenter> pCenterAddressPresenterProvider;
    private MembersInjector<PcenterAddressActivity> pCenterAddressActivityInjector;
    private MembersInjector<SettingsPresenterImpl> settingsPresenterInjector;
    private Provider<SettingsPresenterImpl> settingsPresenterProvider;
    private MembersInjector<SettingsActivity> settingsActivityInjector;
    private MembersInjector<PrivateSetContentPresenter> privacySettingsPresenterInjector;
    private Provider<PrivateSetContentPresenter> privacySettingsPresenterProvider;
    private MembersInjector<PrivateSetContentActivity> privateSetContentActivityInjector;
    private MembersInjector<BlacklistPresenter> blackListPresenterInjector;
    private Provider<BlacklistPresenter> blackListPresenterProvider;
    private MembersInjector<BlackListActivity> blackListActivityInjector;
    private MembersInjector<ReportPresenter> reportPresenterInjector;
    private Provider<ReportPresenter> reportPresenterProvider;
    private MembersInjector<ReportActivity> reportActivityInjector;
    private MembersInjector<AboutContentPresenter> aboutPresenterInjector;
    private Provider<AboutContentPresenter> aboutPresenterProvider;
    private MembersInjector<AboutContentActivity> aboutContentActivityInjector;
    private Provider<HelpPresenterImpl> helpPresenterProvider;
    private MembersInjector<HelpActivity> helpActivityInjector;
    private Provider<WarnSetPresenter> warnSetPresenterProvider;
    private MembersInjector<WarnSetActivity> warnSetActivityInjector;
    private MembersInjector<AccountSetContentPresenter> accountSetPresenterInjector;
    private Provider<AccountSetContentPresenter> accountSetPresenterProvider;
    private MembersInjector<AccountSetContentActivity> accountSetContentActivityInjector;
    private Provider<DescriptionPresenter> descriptionPresenterProvider;
    private MembersInjector<DescriptionActivity> descriptionActivityInjector;
    private Provider<ProvisionPresenterImpl> provisionPresenterProvider;
    private MembersInjector<ProvisionActivity> provisionActivityInjector;
    private MembersInjector<ModifyBluidPresenter> modifyBluidPresenterInjector;
    private Provider<ModifyBluidPresenter> modifyBluidPresenterProvider;
    private MembersInjector<ModifyBluidActivity> modifyBluidActivityInjector;
    private MembersInjector<FriendDetailPresenter> unFriendPresenterInjector;
    private Provider<FriendDetailPresenter> unFriendPresenterProvider;
    private MembersInjector<UnFriendDetailsActivity> unFriendDetailsActivityInjector;
    private Provider<ContactSearchPresenter> contactSearchPresenterProvider;
    private Provider<ImManager> imManagerProvider;
    private MembersInjector<ContactSearchActivity> contactSearchActivityInjector;
    private MembersInjector<QRCodePresenter> qrCodePresenterInjector;
    private Provider<QRCodePresenter> qrCodePresenterProvider;
    private MembersInjector<QRCodeActivity> qrCodeActivityInjector;
    private MembersInjector<AddFriendSecondStepPresenter> addFriendSecondStepPresenterInjector;
    private Provider<AddFriendSecondStepPresenter> addFriendSecondStepPresenterProvider;
    private MembersInjector<AddFriendSecondStepActivity> addFriendSecondStepActivityInjector;
    private MembersInjector<SearchPresenter> searchPresenterInjector;
    private Provider<SearchPresenter> searchPresenterProvider;
    private MembersInjector<SearchActivity> searchActivityInjector;
    private MembersInjector<UnFriendSettingsPresenter> unFriendSettingsPresenterInjector;
    private Provider<UnFriendSettingsPresenter> unFriendSettingsPresenterProvider;
    private MembersInjector<UnFriendSettingsActivity> unFriendSettingsActivityInjector;
    private MembersInjector<NewFriendsPresenter> newFriendsPresenterInjector;
    private Provider<NewFriendsPresenter> newFriendsPresenterProvider;
    private MembersInjector<NewFriendsActivity> newFriendsActivityInjector;
    private MembersInjector<FriendDetailsPresenter> friendDetailsPresenterInjector;
    private Provider<FriendDetailsPresenter> friendDetailsPresenterProvider;
    private MembersInjector<FriendDetails2Activity> friendDetails2ActivityInjector;
    private MembersInjector<FriendDetailsSettingsPresenter> friendDetailsSettingsPresenterInjector;
    private Provider<FriendDetailsSettingsPresenter> friendDetailsSettingsPresenterProvider;
    private MembersInjector<FriendDetailsSettingsActivity> friendDetailsSettingsActivityInjector;
    private MembersInjector<FriendDetailsRemarkPresenter> friendDetailsRemarkPresenterInjector;
    private Provider<FriendDetailsRemarkPresenter> friendDetailsRemarkPresenterProvider;
    private MembersInjector<FriendDetailsRemarkActivity> friendDetailsRemarkActivityInjector;
    private MembersInjector<FriendDetailSetLablePresenter> friendDetailSetLablePresenterInjector;
    private Provider<FriendDetailSetLablePresenter> friendDetailSetLablePresenterProvider;
    private MembersInjector<FriendDetailSetLableActivity> friendDetailSetLableActivityInjector;
    private Provider<CameraPreviewPresenter> cameraPresenterProvider;
    private MembersInjector<CameraPreviewActivity> cameraPreviewActivityInjector;
    private MembersInjector<FindFriendsPresenter> findFriendsPresenterInjector;
    private Provider<FindFriendsPresenter> findFriendsPresenterProvider;
    private MembersInjector<FindFriendsActivity> findFriendsActivityInjector;
    private MembersInjector<ThirdPlatformPresenter> thirdPlatformPresenterInjector;
    private Provider<ThirdPlatformPresenter> thirdPlatformPresenterProvider;
    private MembersInjector<ThirdPlatformActivity> thirdPlatformActivityInjector;
    private Provider<CameraSendPresenter> fastSendPresenterProvider;
    private MembersInjector<CameraSendActivity> cameraSendActivityInjector;
    private Provider<GuidePresenterImpl> guidePresenterProvider;
    private MembersInjector<GuideActivity> guideActivityInjector;
    private MembersInjector<LoginRegisterPresenterImpl> loginRegisterPresenterInjector;
    private Provider<LoginRegisterPresenterImpl> loginRegisterPresenterProvider;
    private MembersInjector<LoginRegisterActivity> loginRegisterActivityInjector;
    /**
     * A second register presenter field, typed to the register_new package. Its presenter members
     * injector is built inline in initialize and is kept in no field.
     */
    private Provider<com.cyrifen.blublu.ui.base.register_new.RegisterPresenter> registerPresenterProvider2;
    private MembersInjector<com.cyrifen.blublu.ui.base.register_new.RegisterActivity> registerActivityInjector;
    /**
     * For CoolActivity only the activity injector is stored. Its presenter provider and presenter
     * injector are created inline in initialize and are reachable only through this injector.
     */
    private MembersInjector<com.cyrifen.blublu.ui.base.coolactivities.CoolActivity> coolActivityInjector;
    /**
     * Like coolActivityInjector, this stores only the activity injector. The
     * LabelEditNamePresenter provider and its members injector are built inline and kept in no
     * field.
     */
    private MembersInjector<com.cyrifen.blublu.ui.contact.label.labeleditname.LabelEditNameNewActivity> labelEditNameNewActivityInjector;
    /**
     * A members injector for MainPresenter, built from eight providers and passed first to
     * MainPresenter_Factory.
     */
    private MembersInjector<MainPresenter> blumainPresenterInjector;
    private Provider<MainPresenter> blumainPresenterProvider;
    private Provider<UploadManager> uploadManagerProvider;
    private MembersInjector<BluMainNewActivity> blumainActivityInjector;
    private Provider<StatusBarPresenter> testStatusBarPresenterProvider;
    private MembersInjector<TestStatusBarActivity> testStatusBarActivityInjector;
    private Provider<AvatorPhotoPresenter> avatorPhotoPresenterProvider;
    private MembersInjector<AvatorPhotoActivity> avatorPhotoActivityInjector;
    private MembersInjector<LabelListPresenter> labelListPresenterInjector;
    private Provider<LabelListPresenter> labelListPresenterProvider;
    private MembersInjector<LabelListNewActivity> labelListNewActivityInjector;
    private MembersInjector<LabelDetailsPresenter> labelDetailsPresenterInjector;
    private Provider<LabelDetailsPresenter> labelDetailsPresenterProvider;
    private MembersInjector<LabelDetailsNewActivity> labelDetailsNewActivityInjector;
    private MembersInjector<LabelChooseFriendsPresenter> labelChooseFriendsPresenterInjector;
    private Provider<LabelChooseFriendsPresenter> labelChooseFriendsPresenterProvider;
    private MembersInjector<LabelChooseFriendsNewActivity> labelChooseFriendsNewActivityInjector;

    /**
     * Only build() calls this, and it always passes itself after checking that both fields are
     * set. initialize depends on that, because every anonymous factory reads
     * builder.appComponent.
     */
    private ActivityComponent(Builder builder) {
        // The assert runs only when the JVM has assertions enabled. Without them, a null builder
        // fails on the first builder.activityModule read inside initialize, with a
        // NullPointerException.
        assert builder != null;
        initialize(builder);
    }

    /**
     * Each call returns a new Builder, so separate callers can configure and build independent
     * components without sharing setter state.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Assigns each field once, in an order where every provider is assigned before the first
     * create() call that reads it. Reading a field that has not been assigned yet yields null, so
     * moving a consumer above its dependency would pass null into that create() call. The
     * parameter is final so the anonymous Factory classes below can capture it.
     */
    private void initialize(final Builder builder) {

        // DoubleCheck.provider makes the ActivityProvider run at most once for this component.
        // Later get() calls return the cached Activity instead of asking the holder again.
        this.activityProvider = dagger.internal.DoubleCheck.provider(ActivityProvider.create(builder.activityModule));
        // Supplies the ApiClient that the AppComponent returns from apiClient(). Almost every
        // presenter factory below receives this provider as its second argument.
        this.apiClientProvider =
                new Factory<com.cyrifen.blublu.dimvp.api.ApiClient>() {
                    // Copies builder.appComponent when this Factory object is created, during
                    // initialize. Calling setAppComponent again on the same Builder afterwards
                    // therefore does not change which AppComponent this component reads from. The
                    // other Factory blocks below capture it the same way.
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public com.cyrifen.blublu.dimvp.api.ApiClient get() {
                        // Calls apiClient() on every get(), with no caching here. If the
                        // AppComponent returns null, Preconditions.checkNotNull throws a
                        // NullPointerException carrying the message below, and the injection that
                        // asked for the client fails.
                        return Preconditions.checkNotNull(
                                appComponent.apiClient(), "Cannot return null from a non-@Nullable component method");
                    }
                };

        // Passes MembersInjectors.noOp(), a Dagger injector that does nothing, in the slot where
        // other presenters get a real members injector. The factory's only other input is the API
        // client.
        this.templateActivityPresenterProvider =
                dagger.internal.DoubleCheck.provider(
                        TemplateActivityPresenterFactory.create(
                                MembersInjectors.noOp(), this.apiClientProvider));

        // Every activity injector in initialize takes this provider as its second argument, right
        // after its presenter provider. It must therefore be assigned before
        // templateActivityInjector just below.
        this.prefsProvider =
                new Factory<com.cyrifen.blublu.util.SharedPrefs>() {
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public com.cyrifen.blublu.util.SharedPrefs get() {
                        // Like the other AppComponent-backed factories, this asks preferences() on
                        // every get() and throws NullPointerException with the shown message when
                        // the answer is null.
                        return Preconditions.checkNotNull(
                                appComponent.preferences(), "Cannot return null from a non-@Nullable component method");
                    }
                };

        // Built from the cached template presenter and the prefs provider. Both fields are
        // assigned above, so neither argument is null here.
        this.templateActivityInjector =
                TemplateActivityMembersInjector.create(
                        this.templateActivityPresenterProvider, this.prefsProvider);

        // This is a separate DoubleCheck wrapper with its own factory, so TemplateIMActivity gets
        // a TemplateIMActivityPresenter that is a different object from the TemplateActivity
        // presenter, even though both get the same API client provider.
        this.templateIMActivityPresenterProvider =
                dagger.internal.DoubleCheck.provider(
                        TemplateIMActivityPresenter_Factory.create(
                                MembersInjectors.noOp(), this.apiClientProvider));

        // Mirrors templateActivityInjector but for TemplateIMActivity, taking the IM presenter
        // provider and prefs.
        this.templateIMActivityInjector =
                TemplateIMActivityMembersInjector.create(
                        this.templateIMActivityPresenterProvider, this.prefsProvider);

        // First read by loginPresenterInjector. Later readers include
        // RegisterStep3PresenterFactory, the TakeOrGetPhoto activity injector, the phone-contact
        // and main presenter injectors, the main activity injector and the register_new presenter
        // factory.
        this.applicationProvider =
                new Factory<Application>() {
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public Application get() {
                        return Preconditions.checkNotNull(
                                appComponent.application(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        // Supplies the TokenBean returned by tokenBean().
        this.tokenBeanProvider =
                new Factory<com.cyrifen.blublu.dimvp.token.TokenBean>() {
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public com.cyrifen.blublu.dimvp.token.TokenBean get() {
                        // A null token bean from the AppComponent fails here, at the get() call,
                        // rather than being stored into an injected field.
                        return Preconditions.checkNotNull(
                                appComponent.tokenBean(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        // Supplies the ChatUserProfile returned by userProfile(). Most presenter member injectors
        // below take this provider.
        this.userProfileProvider =
                new Factory<ChatUserProfile>() {
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public ChatUserProfile get() {
                        return Preconditions.checkNotNull(
                                appComponent.userProfile(), "Cannot return null from a non-@Nullable component method");
                    }
                };

        // Reads dbManager() on each get(). Among its readers are the QR code, add-friend,
        // new-friends and main presenter injectors, and activity injectors such as those for the
        // avatar, blacklist and friend-detail settings screens.
        this.databaseProvider =
                new Factory<BlubluDbManager>() {
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public BlubluDbManager get() {
                        return Preconditions.checkNotNull(
                                appComponent.dbManager(), "Cannot return null from a non-@Nullable component method");
                    }
                };

        // Supplies the RongDbControl returned by rongDbControl().
        this.rongDbControlProvider =
                new Factory<RongDbControl>() {
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public RongDbControl get() {
                        // The rongDbControl() result is later passed to the login and main
                        // presenter injectors and to the settings and main activity injectors.
                        return Preconditions.checkNotNull(
                                appComponent.rongDbControl(), "Cannot return null from a non-@Nullable component method");
                    }
                };

        // Supplies the UserRepository returned by userRepository().
        this.userRepositoryProvider =
                new Factory<UserRepository>() {
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public UserRepository get() {
                        // The user repository reaches presenter injectors such as those for login,
                        // register step 3, the personal centre, friend details and labels. No
                        // activity injector here takes it.
                        return Preconditions.checkNotNull(
                                appComponent.userRepository(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        // Needs seven providers: application, token bean, user profile, database, Rong DB control,
        // prefs and user repository. All are assigned above this line, which is why the
        // application, token, profile, database, Rong and repository Factory blocks sit just
        // before it and not near their later readers.
        this.loginPresenterInjector =
                LoginPresenter_MembersInjector.create(
                        this.applicationProvider,
                        this.tokenBeanProvider,
                        this.userProfileProvider,
                        this.databaseProvider,
                        this.rongDbControlProvider,
                        this.prefsProvider,
                        this.userRepositoryProvider);

        // First read by loginPresenterProvider below. Every presenter factory in initialize takes
        // this provider as its last argument, except the two template factories, the two photo
        // factories and ImportContactPresenter_Factory.
        this.errorMapperProvider =
                new Factory<ErrorMessageMapper>() {
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public ErrorMessageMapper get() {
                        // Calls errorMapper() on every get(). A null mapper throws
                        // NullPointerException with the shown message.
                        return Preconditions.checkNotNull(
                                appComponent.errorMapper(), "Cannot return null from a non-@Nullable component method");
                    }
                };

        // Unlike the template presenters, this factory receives a real members injector,
        // loginPresenterInjector, instead of noOp(). It also takes the API client and the error
        // mapper. DoubleCheck caches the resulting LoginPresenter for this component.
        this.loginPresenterProvider =
                dagger.internal.DoubleCheck.provider(
                        LoginPresenter_Factory.create(
                                this.loginPresenterInjector, this.apiClientProvider, this.errorMapperProvider));

        // LoginActivity gets only its cached presenter and prefs. The seven services behind
        // loginPresenterInjector reach the presenter, not the activity.
        this.loginActivityInjector =
                LoginActivity_MembersInjector.create(
                        this.loginPresenterProvider, this.prefsProvider);

        // The register step-one presenter needs no members injection here, so it gets noOp(), the
        // API client and the error mapper.
        this.registerStep1PresenterProvider =
                dagger.internal.DoubleCheck.provider(
                        Step1PresenterImpl_Factory.create(
                                MembersInjectors.noOp(), this.apiClientProvider, this.errorMapperProvider));

        // Links Register_step1Activity to the cached Step1PresenterImpl and prefs.
        this.registerStep1ActivityInjector =
                Step1Activity_MembersInjector.create(
                        this.registerStep1PresenterProvider, this.prefsProvider);

        // Despite the step-two field name, the factory builds a RegisterCodePresenter, which
        // Register_step2Activity receives through registerStep2ActivityInjector.
        this.registerStep2PresenterProvider =
                dagger.internal.DoubleCheck.provider(
                        RegisterCodePresenterFactory.create(
                                MembersInjectors.noOp(), this.apiClientProvider, this.errorMapperProvider));

        this.registerStep2ActivityInjector =
                Step2Activity_MembersInjector.create(
                        this.registerStep2PresenterProvider, this.prefsProvider);

        // Must come before registerStep3PresenterProvider, which passes this injector as its first
        // factory argument.
        this.registerStep3PresenterInjector =
                RegisterStep3PresenterMembersInjector.create(
                        this.tokenBeanProvider, this.userProfileProvider, this.userRepositoryProvider);

        // This four-argument factory takes applicationProvider in the third slot, where the
        // four-argument factories for phone contacts and friends take tokenHolderProvider.
        this.registerStep3PresenterProvider =
                dagger.internal.DoubleCheck.provider(
                        RegisterStep3PresenterFactory.create(
                                this.registerStep3PresenterInjector,
                                this.apiClientProvider,
                                this.applicationProvider,
                                this.errorMapperProvider));

        // The step-three activity gets the token-bean and user-profile providers directly as well
        // as through its presenter, so four providers flow in: presenter, prefs, token bean and
        // user profile.
        this.registerStep3ActivityInjector =
                RegisterStep3ActivityMembersInjector.create(
                        this.registerStep3PresenterProvider,
                        this.prefsProvider,
                        this.tokenBeanProvider,
                        this.userProfileProvider);

        // TakeColorPresenter is built with noOp() and the API client only. No error mapper is
        // passed to this factory.
        this.takePhotoPresenterProvider =
                dagger.internal.DoubleCheck.provider(
                        TakeColorPresenter_Factory.create(
                                MembersInjectors.noOp(), this.apiClientProvider));

        this.takeColorFromBookBagActivityInjector =
                TakeColorFromBookBagActivityMembersInjector.create(
                        this.takePhotoPresenterProvider, this.prefsProvider);

        // Same shape as the take-colour presenter: noOp() plus the API client. The resulting
        // TakeOrGetPhotoPresenter is cached by DoubleCheck.
        this.takeColorPresenterProvider =
                dagger.internal.DoubleCheck.provider(
                        TakeOrGetPhotoPresenter_Factory.create(
                                MembersInjectors.noOp(), this.apiClientProvider));

        // The photo activity is one of the few activity injectors here that also takes
        // applicationProvider, in third position after the presenter and prefs.
        this.takeOrGetPhotoActivityInjector =
                TakeOrGetPhotoActivityMembersInjector.create(
                        this.takeColorPresenterProvider, this.prefsProvider, this.applicationProvider);

        // ImportContactPresenterImpl is built from noOp() and the API client, again with no error
        // mapper.
        this.registerPresenterProvider =
                dagger.internal.DoubleCheck.provider(
                        ImportContactPresenter_Factory.create(
                                MembersInjectors.noOp(), this.apiClientProvider));

        this.guideImportContactActivityInjector =
                ImportContactActivity_MembersInjector.create(
                        this.registerPresenterProvider, this.prefsProvider);

        // CacheManager comes from cacheManager(). Its first user is
        // phoneContactPresenterInjector just below, so it must stay above that line. After that it
        // is shared by many presenter and activity injectors.
        this.cacheManagerProvider =
                new Factory<CacheManager>() {
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public CacheManager get() {
                        return Preconditions.checkNotNull(
                                appComponent.cacheManager(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        // The phone-contact presenter injector reads application, user profile, token bean and
        // cache. That is why cacheManagerProvider is assigned just above.
        this.phoneContactPresenterInjector =
                PhoneContactPresenterMembersInjector.create(
                        this.applicationProvider,
                        this.userProfileProvider,
                        this.tokenBeanProvider,
                        this.cacheManagerProvider);

        // Supplies the TokenHolder returned by tokenHolder(). Presenter factories with
        // four arguments take it third.
        this.tokenHolderProvider =
                new Factory<TokenHolder>() {
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public TokenHolder get() {
                        return Preconditions.checkNotNull(
                                appComponent.tokenHolder(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        // The first four-argument presenter factory in this method: injector, API client, token
        // holder, error mapper. Token holder must therefore be assigned just above.
        this.phoneContactPresenterProvider =
                dagger.internal.DoubleCheck.provider(
                        PhoneContactPresenterFactory.create(
                                this.phoneContactPresenterInjector,
                                this.apiClientProvider,
                                this.tokenHolderProvider,
                                this.errorMapperProvider));

        // Supplies the PhoneContactManager returned by phoneContactManager(). It goes mostly to
        // activity injectors. AddFriendSecondStepPresenter is the only presenter injector here
        // that takes it.
        this.phoneContactManagerProvider =
                new Factory<PhoneContactManager>() {
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public PhoneContactManager get() {
                        return Preconditions.checkNotNull(
                                appComponent.phoneContactManager(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        // The phone-contact activity receives four providers: presenter, prefs, phone-contact
        // manager and cache. The manager Factory sits just above because this is its first reader.
        this.phoneContactActivityInjector =
                PhoneContactActivityMembersInjector.create(
                        this.phoneContactPresenterProvider,
                        this.prefsProvider,
                        this.phoneContactManagerProvider,
                        this.cacheManagerProvider);

        // The first step of the find-password flow gets a FindPasswordPhonePresenter built with
        // noOp(), the API client and the error mapper.
        this.findPasswordPresenterProvider =
                dagger.internal.DoubleCheck.provider(
                        FindPasswordPhonePresenter_Factory.create(
                                MembersInjectors.noOp(), this.apiClientProvider, this.errorMapperProvider));

        this.findPasswordStep1ActivityInjector =
                FindPassword_step1Activity_MembersInjector.create(
                        this.findPasswordPresenterProvider, this.prefsProvider);

        // Despite the step-one field name, this provider builds the FindPasswordCodePresenter that
        // findPasswordStep2ActivityInjector below receives.
        this.findPasswordStep1PresenterProvider =
                dagger.internal.DoubleCheck.provider(
                        FindPasswordCodePresenter_Factory.create(
                                MembersInjectors.noOp(), this.apiClientProvider, this.errorMapperProvider));

        this.findPasswordStep2ActivityInjector =
                FindPasswordStep2Activity_MembersInjector.create(
                        this.findPasswordStep1PresenterProvider, this.prefsProvider);

        // Built from the token-bean and user-profile providers and handed to
        // ResetPasswordPresenter_Factory as its first argument.
        this.findPasswordViewInjector =
                ResetPasswordStep3Activity_MembersInjector.create(
                        this.tokenBeanProvider, this.userProfileProvider);

        this.findPasswordViewProvider =
                dagger.internal.DoubleCheck.provider(
                        ResetPasswordPresenter_Factory.create(
                                this.findPasswordViewInjector, this.apiClientProvider, this.errorMapperProvider));

        // FindPassword_step3Activity gets the cached ResetPasswordPresenter and prefs.
        this.findPasswordStep3ActivityInjector =
                FindPasswordStep3Activity_MembersInjector.create(
                        this.findPasswordViewProvider, this.prefsProvider);

        // The IM test presenter's injector takes the cache first and the user profile second.
        this.baseInjector =
                ComponentMembersInjector.create(this.cacheManagerProvider, this.userProfileProvider);

        this.baseProvider =
                dagger.internal.DoubleCheck.provider(
                        IMTestPresenterFactory.create(
                                this.baseInjector,
                                this.apiClientProvider,
                                this.tokenHolderProvider,
                                this.errorMapperProvider));

        // The IM test activity receives three providers: its presenter, prefs and the cache.
        this.imTestActivityInjector =
                IMTestActivityMembersInjector.create(
                        this.baseProvider, this.prefsProvider, this.cacheManagerProvider);

        this.pCenterPresenterInjector =
                PCenterPresenter_MembersInjector.create(
                        this.userProfileProvider, this.cacheManagerProvider, this.userRepositoryProvider);

        // Four-argument factory with the token holder third. Its injector above reads user
        // profile, cache and user repository.
        this.pCenterPresenterProvider =
                dagger.internal.DoubleCheck.provider(
                        PCenterPresenter_Factory.create(
                                this.pCenterPresenterInjector,
                                this.apiClientProvider,
                                this.tokenHolderProvider,
                                this.errorMapperProvider));

        // The personal-centre activity takes five providers: presenter, prefs, cache, user profile
        // and token bean.
        this.pCenterActivityInjector =
                PCenterActivity_MembersInjector.create(
                        this.pCenterPresenterProvider,
                        this.prefsProvider,
                        this.cacheManagerProvider,
                        this.userProfileProvider,
                        this.tokenBeanProvider);

        this.pCenterEditPresenterInjector =
                PCenterEditPresenter_MembersInjector.create(
                        this.userProfileProvider, this.cacheManagerProvider);

        // Unlike PCenterPresenter_Factory, this factory takes no token holder, only the injector,
        // API client and error mapper.
        this.pCenterEditPresenterProvider =
                dagger.internal.DoubleCheck.provider(
                        PCenterEditPresenter_Factory.create(
                                this.pCenterEditPresenterInjector,
                                this.apiClientProvider,
                                this.errorMapperProvider));

        this.pCenterEditActivityInjector =
                PCenterEditActivity_MembersInjector.create(
                        this.pCenterEditPresenterProvider, this.prefsProvider, this.userProfileProvider);

        this.pCenterAvatarPresenterInjector =
                PCenterAvatarPresenter_MembersInjector.create(
                        this.userProfileProvider, this.cacheManagerProvider);

        // Same three-argument shape as the edit presenter, with an injector built from user
        // profile and cache.
        this.pCenterAvatarPresenterProvider =
                dagger.internal.DoubleCheck.provider(
                        PCenterAvatarPresenter_Factory.create(
                                this.pCenterAvatarPresenterInjector,
                                this.apiClientProvider,
                                this.errorMapperProvider));

        // The avatar activity is one of the activity injectors that also takes databaseProvider,
        // as its fifth argument.
        this.pCenterAvatarActivityInjector =
                PCenterAvatarActivity_MembersInjector.create(
                        this.pCenterAvatarPresenterProvider,
                        this.prefsProvider,
                        this.userProfileProvider,
                        this.tokenBeanProvider,
                        this.databaseProvider);

        this.pCenterInterestPresenterInjector =
                PCenterInterestPresenter_MembersInjector.create(
                        this.userProfileProvider, this.cacheManagerProvider, this.userRepositoryProvider);

        // The interest presenter takes the token holder in its factory and the user repository in
        // its members injector, like PCenterPresenter.
        this.pCenterInterestPresenterProvider =
                dagger.internal.DoubleCheck.provider(
                        PCenterInterestPresenter_Factory.create(
                                this.pCenterInterestPresenterInjector,
                                this.apiClientProvider,
                                this.tokenHolderProvider,
                                this.errorMapperProvider));

        this.pCenterInterestActivityInjector =
                PCenterInterestActivity_MembersInjector.create(
                        this.pCenterInterestPresenterProvider, this.prefsProvider);

        // The school, job, address, settings, privacy, report, about, account and the three
        // friend-detail settings presenters all use one-provider injectors that take only the user
        // profile.
        this.pCenterSchoolPresenterInjector =
                PCentSchoolPresenterMembersInjector.create(this.userProfileProvider);

        this.pCenterSchoolPresenterProvider =
                dagger.internal.DoubleCheck.provider(
                        PCentSchoolPresenterFactory.create(
                                this.pCenterSchoolPresenterInjector,
                                this.apiClientProvider,
                                this.errorMapperProvider));

        // PCentSchoolActivity gets only its cached presenter and prefs.
        this.pCenterSchoolActivityInjector =
                PCentSchoolActivityMembersInjector.create(
                        this.pCenterSchoolPresenterProvider, this.prefsProvider);

        this.pCenterJobPresenterInjector =
                PCenterJobPresenter_MembersInjector.create(this.userProfileProvider);

        this.pCenterJobPresenterProvider =
                dagger.internal.DoubleCheck.provider(
                        PCenterJobPresenter_Factory.create(
                                this.pCenterJobPresenterInjector,
                                this.apiClientProvider,
                                this.errorMapperProvider));

        this.pCenterJobActivityInjector =
                PCenterJobActivity_MembersInjector.create(
                        this.pCenterJobPresenterProvider, this.prefsProvider);

        this.pCenterAddressPresenterInjector =
                PcenterAddressPresenter_MembersInjector.create(this.userProfileProvider);

        this.pCenterAddressPresenterProvider =
                dagger.internal.DoubleCheck.provider(
                        PcenterAddressPresenter_Factory.create(
                                this.pCenterAddressPresenterInjector,
                                this.apiClientProvider,
                                this.errorMapperProvider));

        // The address activity also gets the user profile directly, as its third argument.
        this.pCenterAddressActivityInjector =
                PcenterAddressActivity_MembersInjector.create(
                        this.pCenterAddressPresenterProvider,
                        this.prefsProvider,
                        this.userProfileProvider);

        this.settingsPresenterInjector =
                SettingsPresenterImpl_MembersInjector.create(this.userProfileProvider);

        this.settingsPresenterProvider =
                dagger.internal.DoubleCheck.provider(
                        SettingsPresenterImpl_Factory.create(
                                this.settingsPresenterInjector,
                                this.apiClientProvider,
                                this.errorMapperProvider));

        // The settings activity takes five providers, including tokenBean, cache and
        // rongDbControl, and no user profile.
        this.settingsActivityInjector =
                SettingsActivity_MembersInjector.create(
                        this.settingsPresenterProvider,
                        this.prefsProvider,
                        this.tokenBeanProvider,
                        this.cacheManagerProvider,
                        this.rongDbControlProvider);

        this.privacySettingsPresenterInjector =
                PrivateSetContentPresenter_MembersInjector.create(this.userProfileProvider);

        this.privacySettingsPresenterProvider =
                dagger.internal.DoubleCheck.provider(
                        PrivateSetContentPresenter_Factory.create(
                                this.privacySettingsPresenterInjector,
                                this.apiClientProvider,
                                this.errorMapperProvider));

        this.privateSetContentActivityInjector =
                PrivateSetContentActivityMembersInjector.create(
                        this.privacySettingsPresenterProvider, this.prefsProvider);

        this.blackListPresenterInjector =
                BlacklistPresenter_MembersInjector.create(
                        this.userProfileProvider, this.cacheManagerProvider);

        // The blacklist presenter factory has the token holder third. The activity injector below
        // is one of the widest here, with five providers.
        this.blackListPresenterProvider =
                dagger.internal.DoubleCheck.provider(
                        BlacklistPresenter_Factory.create(
                                this.blackListPresenterInjector,
                                this.apiClientProvider,
                                this.tokenHolderProvider,
                                this.errorMapperProvider));

        // The blacklist activity reads the database, phone-contact manager and cache in addition
        // to its presenter and prefs.
        this.blackListActivityInjector =
                BlackListActivity_MembersInjector.create(
                        this.blackListPresenterProvider,
                        this.prefsProvider,
                        this.databaseProvider,
                        this.phoneContactManagerProvider,
                        this.cacheManagerProvider);

        this.reportPresenterInjector =
                ReportPresenter_MembersInjector.create(this.userProfileProvider);

        this.reportPresenterProvider =
                dagger.internal.DoubleCheck.provider(
                        ReportPresenter_Factory.create(
                                this.reportPresenterInjector,
                                this.apiClientProvider,
                                this.errorMapperProvider));

        this.reportActivityInjector =
                ReportActivityMembersInjector.create(
                        this.reportPresenterProvider, this.prefsProvider);

        this.aboutPresenterInjector =
                AboutContentPresenter_MembersInjector.create(this.userProfileProvider);

        this.aboutPresenterProvider =
                dagger.internal.DoubleCheck.provider(
                        AboutContentPresenter_Factory.create(
                                this.aboutPresenterInjector,
                                this.apiClientProvider,
                                this.errorMapperProvider));

        this.aboutContentActivityInjector =
                AboutContentActivity_MembersInjector.create(
                        this.aboutPresenterProvider,
                        this.prefsProvider,
                        this.userProfileProvider,
                        this.cacheManagerProvider);

        // The help presenter is built with noOp(), so the activity injector below receives the
        // user profile and token bean directly instead.
        this.helpPresenterProvider =
                dagger.internal.DoubleCheck.provider(
                        HelpPresenter_Factory.create(
                                MembersInjectors.noOp(), this.apiClientProvider, this.errorMapperProvider));

        this.helpActivityInjector =
                HelpActivity_MembersInjector.create(
                        this.helpPresenterProvider,
                        this.prefsProvider,
                        this.userProfileProvider,
                        this.tokenBeanProvider);

        // The warn-settings presenter uses noOp(), the API client and the error mapper, and its
        // activity gets only presenter and prefs.
        this.warnSetPresenterProvider =
                dagger.internal.DoubleCheck.provider(
                        WarnSetPresenter_Factory.create(
                                MembersInjectors.noOp(), this.apiClientProvider, this.errorMapperProvider));

        this.warnSetActivityInjector =
                WarnSetActivity_MembersInjector.create(
                        this.warnSetPresenterProvider, this.prefsProvider);

        this.accountSetPresenterInjector =
                AccountSetContentPresenter_MembersInjector.create(this.userProfileProvider);

        this.accountSetPresenterProvider =
                dagger.internal.DoubleCheck.provider(
                        AccountSetContentPresenter_Factory.create(
                                this.accountSetPresenterInjector,
                                this.apiClientProvider,
                                this.errorMapperProvider));

        // The account-settings activity takes four providers: presenter, prefs, user profile and
        // token bean.
        this.accountSetContentActivityInjector =
                AccountSetContentActivity_MembersInjector.create(
                        this.accountSetPresenterProvider,
                        this.prefsProvider,
                        this.userProfileProvider,
                        this.tokenBeanProvider);

        // The description and provision presenters below both use noOp() with the API client and
        // error mapper.
        this.descriptionPresenterProvider =
                dagger.internal.DoubleCheck.provider(
                        DescriptionPresenter_Factory.create(
                                MembersInjectors.noOp(), this.apiClientProvider, this.errorMapperProvider));

        this.descriptionActivityInjector =
                DescriptionActivity_MembersInjector.create(
                        this.descriptionPresenterProvider, this.prefsProvider);

        this.provisionPresenterProvider =
                dagger.internal.DoubleCheck.provider(
                        ProvisionPresenterImpl_Factory.create(
                                MembersInjectors.noOp(), this.apiClientProvider, this.errorMapperProvider));

        this.provisionActivityInjector =
                ProvisionActivity_MembersInjector.create(
                        this.provisionPresenterProvider, this.prefsProvider);

        this.modifyBluidPresenterInjector =
                ModifyBluidPresenter_MembersInjector.create(
                        this.userProfileProvider, this.cacheManagerProvider);

        // Three-argument factory. Its injector above reads user profile and cache.
        this.modifyBluidPresenterProvider =
                dagger.internal.DoubleCheck.provider(
                        ModifyBluidPresenter_Factory.create(
                                this.modifyBluidPresenterInjector,
                                this.apiClientProvider,
                                this.errorMapperProvider));

        this.modifyBluidActivityInjector =
                ModifyBluidActivity_MembersInjector.create(
                        this.modifyBluidPresenterProvider, this.prefsProvider);

        this.unFriendPresenterInjector =
                FriendDetailPresenter_MembersInjector.create(
                        this.userProfileProvider, this.cacheManagerProvider, this.userRepositoryProvider);

        // FriendDetailPresenter, stored under the unFriend names, is built by a four-argument
        // factory with the token holder third.
        this.unFriendPresenterProvider =
                dagger.internal.DoubleCheck.provider(
                        FriendDetailPresenter_Factory.create(
                                this.unFriendPresenterInjector,
                                this.apiClientProvider,
                                this.tokenHolderProvider,
                                this.errorMapperProvider));

        this.unFriendDetailsActivityInjector =
                UnFriendDetailsActivity_MembersInjector.create(
                        this.unFriendPresenterProvider, this.prefsProvider, this.userProfileProvider);

        // The contact-search presenter uses noOp(). Its activity injector below needs
        // imManagerProvider, so the ImManager Factory is placed between them.
        this.contactSearchPresenterProvider =
                dagger.internal.DoubleCheck.provider(
                        ContactSearchPresenter_Factory.create(
                                MembersInjectors.noOp(), this.apiClientProvider, this.errorMapperProvider));

        // ImManager comes from imManager(). contactSearchActivityInjector right below is its
        // first user, so this must stay above it. It is reused later for SearchActivity,
        // FriendDetails2Activity, CameraPreviewActivity and the main screen.
        this.imManagerProvider =
                new Factory<ImManager>() {
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public ImManager get() {
                        return Preconditions.checkNotNull(
                                appComponent.imManager(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        // The contact-search activity receives four providers: presenter, prefs, IM manager and
        // phone-contact manager.
        this.contactSearchActivityInjector =
                ContactSearchActivity_MembersInjector.create(
                        this.contactSearchPresenterProvider,
                        this.prefsProvider,
                        this.imManagerProvider,
                        this.phoneContactManagerProvider);

        // The QR code presenter injector takes four providers, starting with the database.
        this.qrCodePresenterInjector =
                QRCodePresenter_MembersInjector.create(
                        this.databaseProvider,
                        this.userProfileProvider,
                        this.tokenBeanProvider,
                        this.cacheManagerProvider);

        this.qrCodePresenterProvider =
                dagger.internal.DoubleCheck.provider(
                        QRCodePresenter_Factory.create(
                                this.qrCodePresenterInjector,
                                this.apiClientProvider,
                                this.tokenHolderProvider,
                                this.errorMapperProvider));

        // The QR activity gets the user profile and phone-contact manager directly, beside its
        // presenter and prefs.
        this.qrCodeActivityInjector =
                QRCodeActivity_MembersInjector.create(
                        this.qrCodePresenterProvider,
                        this.prefsProvider,
                        this.userProfileProvider,
                        this.phoneContactManagerProvider);

        // This presenter injector takes six providers: user profile, cache, database, user
        // repository, prefs and phone-contact manager.
        this.addFriendSecondStepPresenterInjector =
                AddFriendSecondStepPresenter_MembersInjector.create(
                        this.userProfileProvider,
                        this.cacheManagerProvider,
                        this.databaseProvider,
                        this.userRepositoryProvider,
                        this.prefsProvider,
                        this.phoneContactManagerProvider);

        this.addFriendSecondStepPresenterProvider =
                dagger.internal.DoubleCheck.provider(
                        AddFriendSecondStepPresenter_Factory.create(
                                this.addFriendSecondStepPresenterInjector,
                                this.apiClientProvider,
                                this.tokenHolderProvider,
                                this.errorMapperProvider));

        // The add-friend activity takes five providers: presenter, prefs, cache, database and
        // phone-contact manager.
        this.addFriendSecondStepActivityInjector =
                AddFriendSecondStepActivity_MembersInjector.create(
                        this.addFriendSecondStepPresenterProvider,
                        this.prefsProvider,
                        this.cacheManagerProvider,
                        this.databaseProvider,
                        this.phoneContactManagerProvider);

        this.searchPresenterInjector =
                SearchPresenter_MembersInjector.create(
                        this.cacheManagerProvider, this.userProfileProvider);

        this.searchPresenterProvider =
                dagger.internal.DoubleCheck.provider(
                        SearchPresenter_Factory.create(
                                this.searchPresenterInjector,
                                this.apiClientProvider,
                                this.tokenHolderProvider,
                                this.errorMapperProvider));

        // The search activity takes six providers, the most of any activity injector apart from
        // the main screen's eleven.
        this.searchActivityInjector =
                SearchActivity_MembersInjector.create(
                        this.searchPresenterProvider,
                        this.prefsProvider,
                        this.userProfileProvider,
                        this.cacheManagerProvider,
                        this.imManagerProvider,
                        this.phoneContactManagerProvider);

        this.unFriendSettingsPresenterInjector =
                UnFriendSettingsPresenter_MembersInjector.create(this.userProfileProvider);

        this.unFriendSettingsPresenterProvider =
                dagger.internal.DoubleCheck.provider(
                        UnFriendSettingsPresenter_Factory.create(
                                this.unFriendSettingsPresenterInjector,
                                this.apiClientProvider,
                                this.errorMapperProvider));

        this.unFriendSettingsActivityInjector =
                UnFriendSettingsActivity_MembersInjector.create(
                        this.unFriendSettingsPresenterProvider,
                        this.prefsProvider,
                        this.cacheManagerProvider,
                        this.phoneContactManagerProvider);

        // The new-friends presenter injector reads database, user repository and cache, and takes
        // no user profile.
        this.newFriendsPresenterInjector =
                NewFriendsPresenter_MembersInjector.create(
                        this.databaseProvider, this.userRepositoryProvider, this.cacheManagerProvider);

        this.newFriendsPresenterProvider =
                dagger.internal.DoubleCheck.provider(
                        NewFriendsPresenter_Factory.create(
                                this.newFriendsPresenterInjector,
                                this.apiClientProvider,
                                this.tokenHolderProvider,
                                this.errorMapperProvider));

        // NewFriendsActivity receives presenter, prefs, phone-contact manager and database.
        this.newFriendsActivityInjector =
                NewFriendsActivity_MembersInjector.create(
                        this.newFriendsPresenterProvider,
                        this.prefsProvider,
                        this.phoneContactManagerProvider,
                        this.databaseProvider);

        this.friendDetailsPresenterInjector =
                FriendDetailsPresenterInjector.create(
                        this.userProfileProvider, this.cacheManagerProvider, this.userRepositoryProvider);

        this.friendDetailsPresenterProvider =
                dagger.internal.DoubleCheck.provider(
                        FriendDetailsPresenterFactory.create(
                                this.friendDetailsPresenterInjector,
                                this.apiClientProvider,
                                this.tokenHolderProvider,
                                this.errorMapperProvider));

        // Five providers: presenter, prefs, IM manager, cache and phone-contact manager.
        this.friendDetails2ActivityInjector =
                FriendDetails2ActivityInjector.create(
                        this.friendDetailsPresenterProvider,
                        this.prefsProvider,
                        this.imManagerProvider,
                        this.cacheManagerProvider,
                        this.phoneContactManagerProvider);

        this.friendDetailsSettingsPresenterInjector =
                FriendDetailsSettingsPresenterMembersInjector.create(this.userProfileProvider);

        this.friendDetailsSettingsPresenterProvider =
                dagger.internal.DoubleCheck.provider(
                        FriendDetailsSettingsPresenter_Factory.create(
                                this.friendDetailsSettingsPresenterInjector,
                                this.apiClientProvider,
                                this.errorMapperProvider));

        // The settings screen for a friend's details takes five providers, ending with the
        // database.
        this.friendDetailsSettingsActivityInjector =
                FriendDetailsSettingsActivity_MembersInjector.create(
                        this.friendDetailsSettingsPresenterProvider,
                        this.prefsProvider,
                        this.cacheManagerProvider,
                        this.phoneContactManagerProvider,
                        this.databaseProvider);

        this.friendDetailsRemarkPresenterInjector =
                FriendDetailsRemarkPresenter_MembersInjector.create(this.userProfileProvider);

        this.friendDetailsRemarkPresenterProvider =
                dagger.internal.DoubleCheck.provider(
                        FriendDetailsRemarkPresenter_Factory.create(
                                this.friendDetailsRemarkPresenterInjector,
                                this.apiClientProvider,
                                this.errorMapperProvider));

        this.friendDetailsRemarkActivityInjector =
                FriendDetailsRemarkActivity_MembersInjector.create(
                        this.friendDetailsRemarkPresenterProvider,
                        this.prefsProvider,
                        this.cacheManagerProvider,
                        this.phoneContactManagerProvider);

        // Its injector lists the user repository before the cache, unlike
        // FriendDetailsPresenterInjector above, which lists the cache first.
        this.friendDetailSetLablePresenterInjector =
                FriendDetailSetLablePresenter_MembersInjector.create(
                        this.userProfileProvider, this.userRepositoryProvider, this.cacheManagerProvider);

        this.friendDetailSetLablePresenterProvider =
                dagger.internal.DoubleCheck.provider(
                        FriendDetailSetLablePresenter_Factory.create(
                                this.friendDetailSetLablePresenterInjector,
                                this.apiClientProvider,
                                this.tokenHolderProvider,
                                this.errorMapperProvider));

        this.friendDetailSetLableActivityInjector =
                FriendDetailSetLableActivity_MembersInjector.create(
                        this.friendDetailSetLablePresenterProvider,
                        this.prefsProvider,
                        this.cacheManagerProvider,
                        this.phoneContactManagerProvider);

        // The camera preview presenter is built with noOp(). Its activity injector below gets the
        // IM manager directly.
        this.cameraPresenterProvider =
                dagger.internal.DoubleCheck.provider(
                        CameraPreviewPresenterFactory.create(
                                MembersInjectors.noOp(), this.apiClientProvider, this.errorMapperProvider));

        this.cameraPreviewActivityInjector =
                CameraPreviewActivityMembersInjector.create(
                        this.cameraPresenterProvider, this.prefsProvider, this.imManagerProvider);

        this.findFriendsPresenterInjector =
                FindFriendsPresenter_MembersInjector.create(
                        this.userProfileProvider, this.cacheManagerProvider);

        // Four-argument factory with the token holder third. Its injector reads user profile and
        // cache.
        this.findFriendsPresenterProvider =
                dagger.internal.DoubleCheck.provider(
                        FindFriendsPresenter_Factory.create(
                                this.findFriendsPresenterInjector,
                                this.apiClientProvider,
                                this.tokenHolderProvider,
                                this.errorMapperProvider));

        this.findFriendsActivityInjector =
                FindFriendsActivity_MembersInjector.create(
                        this.findFriendsPresenterProvider, this.prefsProvider);

        this.thirdPlatformPresenterInjector =
                ThirdPlatformPresenter_MembersInjector.create(
                        this.userProfileProvider, this.cacheManagerProvider);

        this.thirdPlatformPresenterProvider =
                dagger.internal.DoubleCheck.provider(
                        ThirdPlatformPresenter_Factory.create(
                                this.thirdPlatformPresenterInjector,
                                this.apiClientProvider,
                                this.tokenHolderProvider,
                                this.errorMapperProvider));

        // The third-platform activity gets the user profile directly, after presenter and prefs.
        this.thirdPlatformActivityInjector =
                ThirdPlatformActivity_MembersInjector.create(
                        this.thirdPlatformPresenterProvider,
                        this.prefsProvider,
                        this.userProfileProvider);

        // The fast-send camera presenter uses noOp(), the API client and the error mapper.
        this.fastSendPresenterProvider =
                dagger.internal.DoubleCheck.provider(
                        CameraSendPresenterFactory.create(
                                MembersInjectors.noOp(), this.apiClientProvider, this.errorMapperProvider));

        // CameraSendActivity receives presenter, prefs and user profile.
        this.cameraSendActivityInjector =
                CameraSendActivityInjector.create(
                        this.fastSendPresenterProvider, this.prefsProvider, this.userProfileProvider);

        // The guide presenter uses noOp(). Its activity injector takes only presenter and prefs.
        this.guidePresenterProvider =
                dagger.internal.DoubleCheck.provider(
                        GuidePresenterImpl_Factory.create(
                                MembersInjectors.noOp(), this.apiClientProvider, this.errorMapperProvider));

        this.guideActivityInjector =
                GuideActivity_MembersInjector.create(
                        this.guidePresenterProvider, this.prefsProvider);

        // The only presenter injector here built from the prefs provider alone.
        this.loginRegisterPresenterInjector =
                LoginRegisterPresenterImpl_MembersInjector.create(this.prefsProvider);

        this.loginRegisterPresenterProvider =
                dagger.internal.DoubleCheck.provider(
                        LoginRegisterPresenterImpl_Factory.create(
                                this.loginRegisterPresenterInjector,
                                this.apiClientProvider,
                                this.errorMapperProvider));

        this.loginRegisterActivityInjector =
                LoginRegisterActivity_MembersInjector.create(
                        this.loginRegisterPresenterProvider, this.prefsProvider);

        // Takes eight providers, including imManagerProvider, so it must stay below the ImManager
        // Factory.
        this.blumainPresenterInjector =
                MainActivityMembersInjector.create(
                        this.userProfileProvider,
                        this.tokenBeanProvider,
                        this.applicationProvider,
                        this.rongDbControlProvider,
                        this.databaseProvider,
                        this.cacheManagerProvider,
                        this.imManagerProvider,
                        this.userRepositoryProvider);

        // MainPresenter_Factory is the only presenter factory here with five arguments. It passes
        // prefsProvider fourth, between the token holder and the error mapper.
        this.blumainPresenterProvider =
                dagger.internal.DoubleCheck.provider(
                        MainPresenter_Factory.create(
                                this.blumainPresenterInjector,
                                this.apiClientProvider,
                                this.tokenHolderProvider,
                                this.prefsProvider,
                                this.errorMapperProvider));

        // UploadManager comes from uploadManager(). Only blumainActivityInjector takes it, so it
        // is assigned just before that one.
        this.uploadManagerProvider =
                new Factory<UploadManager>() {
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public UploadManager get() {
                        return Preconditions.checkNotNull(
                                appComponent.uploadManager(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        // This is the widest injector here, with eleven providers. It needs
        // uploadManagerProvider, which is assigned just above.
        this.blumainActivityInjector =
                BluMainNewActivity_MembersInjector.create(
                        this.blumainPresenterProvider,
                        this.prefsProvider,
                        this.applicationProvider,
                        this.tokenBeanProvider,
                        this.userProfileProvider,
                        this.rongDbControlProvider,
                        this.uploadManagerProvider,
                        this.databaseProvider,
                        this.imManagerProvider,
                        this.cacheManagerProvider,
                        this.phoneContactManagerProvider);

        // The status-bar test presenter uses noOp(), the API client and the error mapper.
        this.testStatusBarPresenterProvider =
                dagger.internal.DoubleCheck.provider(
                        StatusBarPresenter_Factory.create(
                                MembersInjectors.noOp(), this.apiClientProvider, this.errorMapperProvider));

        this.testStatusBarActivityInjector =
                TestStatusBarActivity_MembersInjector.create(
                        this.testStatusBarPresenterProvider, this.prefsProvider);

        // The avatar photo presenter uses noOp(). Its activity gets only presenter and prefs.
        this.avatorPhotoPresenterProvider =
                dagger.internal.DoubleCheck.provider(
                        AvatorPhotoPresenter_Factory.create(
                                MembersInjectors.noOp(), this.apiClientProvider, this.errorMapperProvider));

        this.avatorPhotoActivityInjector =
                AvatorPhotoActivity_MembersInjector.create(
                        this.avatorPhotoPresenterProvider, this.prefsProvider);

        this.labelListPresenterInjector =
                LabelListPresenterMembersInjector.create(
                        this.userProfileProvider, this.userRepositoryProvider, this.cacheManagerProvider);

        // Four-argument factory with the token holder third. The activity injector below adds the
        // phone-contact manager.
        this.labelListPresenterProvider =
                dagger.internal.DoubleCheck.provider(
                        LabelListPresenterFactory.create(
                                this.labelListPresenterInjector,
                                this.apiClientProvider,
                                this.tokenHolderProvider,
                                this.errorMapperProvider));

        this.labelListNewActivityInjector =
                LabelListNewActivityMembersInjector.create(
                        this.labelListPresenterProvider, this.prefsProvider, this.phoneContactManagerProvider);

        this.labelDetailsPresenterInjector =
                LabelDetailsMembersInjector.create(
                        this.userProfileProvider, this.cacheManagerProvider, this.userRepositoryProvider);

        // Same shape as the label-list presenter. Its injector reads user profile, cache and user
        // repository.
        this.labelDetailsPresenterProvider =
                dagger.internal.DoubleCheck.provider(
                        LabelDetailsPresenterFactory.create(
                                this.labelDetailsPresenterInjector,
                                this.apiClientProvider,
                                this.tokenHolderProvider,
                                this.errorMapperProvider));

        this.labelDetailsNewActivityInjector =
                LabelDetailsNewActivityMembersInjector.create(
                        this.labelDetailsPresenterProvider,
                        this.prefsProvider,
                        this.phoneContactManagerProvider);

        this.labelChooseFriendsPresenterInjector =
                LabelChooseFriendsPresenter_MembersInjector.create(
                        this.userProfileProvider, this.cacheManagerProvider);

        // Four-argument factory for choosing label members. Its injector reads only user profile
        // and cache.
        this.labelChooseFriendsPresenterProvider =
                dagger.internal.DoubleCheck.provider(
                        LabelChooseFriendsPresenter_Factory.create(
                                this.labelChooseFriendsPresenterInjector,
                                this.apiClientProvider,
                                this.tokenHolderProvider,
                                this.errorMapperProvider));

        this.labelChooseFriendsNewActivityInjector =
                LabelChooseFriendsNewActivity_MembersInjector.create(
                        this.labelChooseFriendsPresenterProvider,
                        this.prefsProvider,
                        this.phoneContactManagerProvider);

        // The members injector is created inline from the token-bean, user-profile and
        // user-repository providers, the same three that RegisterStep3Presenter's injector takes.
        // The factory takes applicationProvider third, as RegisterStep3PresenterFactory does.
        this.registerPresenterProvider2 =
                dagger.internal.DoubleCheck.provider(
                        com.cyrifen.blublu.ui.base.register_new.RegisterPresenter_Factory.create(
                                com.cyrifen.blublu.ui.base.register_new.RegisterPresenter_MembersInjector.create(
                                        this.tokenBeanProvider, this.userProfileProvider, this.userRepositoryProvider),
                                this.apiClientProvider, this.applicationProvider, this.errorMapperProvider));

        // The register_new activity gets the cached RegisterPresenter and prefs.
        this.registerActivityInjector =
                com.cyrifen.blublu.ui.base.register_new.RegisterActivity_MembersInjector.create(
                        this.registerPresenterProvider2, this.prefsProvider);

        // DoubleCheck still caches the CoolPresenter, but the wrapper is created inline and passed
        // straight in, so nothing else in this component can share that presenter. Its members
        // injector takes the user profile and the phone-contact manager. The activity then gets
        // prefs, user profile, token bean and IM manager.
        this.coolActivityInjector =
                com.cyrifen.blublu.ui.base.coolactivities.CoolActivity_MembersInjector.create(
                        dagger.internal.DoubleCheck.provider(
                                com.cyrifen.blublu.ui.base.coolactivities.CoolPresenter_Factory.create(
                                        com.cyrifen.blublu.ui.base.coolactivities.CoolPresenter_MembersInjector.create(
                                                this.userProfileProvider, this.phoneContactManagerProvider),
                                        this.apiClientProvider, this.errorMapperProvider)),
                        this.prefsProvider, this.userProfileProvider, this.tokenBeanProvider, this.imManagerProvider);

        // Built inline like coolActivityInjector. The LabelEditNamePresenter injector reads user
        // profile and cache, and the activity receives only its presenter provider and prefs.
        this.labelEditNameNewActivityInjector =
                com.cyrifen.blublu.ui.contact.label.labeleditname.LabelEditNameNewActivity_MembersInjector.create(
                        dagger.internal.DoubleCheck.provider(
                                com.cyrifen.blublu.ui.contact.label.labeleditname.LabelEditNamePresenter_Factory.create(
                                        com.cyrifen.blublu.ui.contact.label.labeleditname.LabelEditNamePresenter_MembersInjector.create(
                                                this.userProfileProvider, this.cacheManagerProvider),
                                        this.apiClientProvider, this.errorMapperProvider)),
                        this.prefsProvider);
    }

    @Override
    public void inject(TemplateActivity activity) {
        // Passes the activity to the injector built in initialize. For a component produced by
        // build() the field is never null here, because initialize assigns it before the
        // constructor returns.
        templateActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(TemplateIMActivity activity) {
        templateIMActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(LoginActivity activity) {
        // The injector hands the activity the cached LoginPresenter, so repeated LoginActivity
        // instances injected by one component receive the same presenter provider result.
        loginActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(Register_step1Activity activity) {
        registerStep1ActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(Register_step2Activity activity) {
        registerStep2ActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(Register_step3Activity activity) {
        // Register step three gets its presenter, prefs, token bean and user profile through this
        // one call.
        registerStep3ActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(TakeColorFromBookBagActivity activity) {
        takeColorFromBookBagActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(TakeOrGetPhotoActivity activity) {
        takeOrGetPhotoActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(GuideImportContactActivity activity) {
        guideImportContactActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(PhoneContactActivity activity) {
        // Delivers presenter, prefs, phone-contact manager and cache to PhoneContactActivity.
        phoneContactActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(FindPassword_step1Activity activity) {
        findPasswordStep1ActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(FindPassword_step2Activity activity) {
        findPasswordStep2ActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(FindPassword_step3Activity activity) {
        findPasswordStep3ActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(IMTestActivity activity) {
        imTestActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(PCenterActivity activity) {
        // Delivers the five personal-centre providers: presenter, prefs, cache, user profile and
        // token bean.
        pCenterActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(PCenterEditActivity activity) {
        pCenterEditActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(PCenterAvatarActivity activity) {
        pCenterAvatarActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(PCenterInterestActivity activity) {
        pCenterInterestActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(PCentSchoolActivity activity) {
        pCenterSchoolActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(PCenterJobActivity activity) {
        pCenterJobActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(PcenterAddressActivity activity) {
        pCenterAddressActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(SettingsActivity activity) {
        // The settings screen gets token bean, cache and Rong DB control beside its presenter and
        // prefs.
        settingsActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(PrivateSetContentActivity activity) {
        privateSetContentActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(BlackListActivity activity) {
        // Blacklist injection brings the database, phone-contact manager and cache along with the
        // presenter.
        blackListActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(ReportActivity activity) {
        reportActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(AboutContentActivity activity) {
        aboutContentActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(HelpActivity activity) {
        helpActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(WarnSetActivity activity) {
        warnSetActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(AccountSetContentActivity activity) {
        accountSetContentActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(DescriptionActivity activity) {
        descriptionActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(ProvisionActivity activity) {
        provisionActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(ModifyBluidActivity activity) {
        modifyBluidActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(UnFriendDetailsActivity activity) {
        unFriendDetailsActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(ContactSearchActivity activity) {
        contactSearchActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(QRCodeActivity activity) {
        qrCodeActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(AddFriendSecondStepActivity activity) {
        addFriendSecondStepActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(SearchActivity activity) {
        // Search injection supplies six providers, including both the IM manager and the
        // phone-contact manager.
        searchActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(UnFriendSettingsActivity activity) {
        unFriendSettingsActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(NewFriendsActivity activity) {
        newFriendsActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(FriendDetails2Activity activity) {
        // FriendDetails2Activity receives presenter, prefs, IM manager, cache and phone-contact
        // manager.
        friendDetails2ActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(FriendDetailsSettingsActivity activity) {
        friendDetailsSettingsActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(FriendDetailsRemarkActivity activity) {
        friendDetailsRemarkActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(FriendDetailSetLableActivity activity) {
        friendDetailSetLableActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(CameraPreviewActivity activity) {
        cameraPreviewActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(FindFriendsActivity activity) {
        findFriendsActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(ThirdPlatformActivity activity) {
        thirdPlatformActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(CameraSendActivity activity) {
        cameraSendActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(GuideActivity activity) {
        guideActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(LoginRegisterActivity activity) {
        loginRegisterActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(com.cyrifen.blublu.ui.base.register_new.RegisterActivity activity) {
        registerActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(com.cyrifen.blublu.ui.base.coolactivities.CoolActivity activity) {
        // The injector carries an inline, cached CoolPresenter that no other inject method uses.
        coolActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(com.cyrifen.blublu.ui.contact.label.labeleditname.LabelEditNameNewActivity activity) {
        labelEditNameNewActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(BluMainNewActivity activity) {
        // Injects the main screen with the eleven providers listed in initialize, including the
        // upload manager that no other injector takes.
        blumainActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(TestStatusBarActivity activity) {
        testStatusBarActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(AvatorPhotoActivity activity) {
        avatorPhotoActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(LabelListNewActivity activity) {
        labelListNewActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(LabelDetailsNewActivity activity) {
        labelDetailsNewActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(LabelChooseFriendsNewActivity activity) {
        // The last of the inject overloads. Like the others, it only forwards to a field assigned
        // in initialize.
        labelChooseFriendsNewActivityInjector.injectMembers(activity);
    }

    /**
     * Both setters must be called before build().
     */
    public static final class Builder {
        /**
         * Set only through setActivityModule. build() refuses to continue while it is still null.
         */
        private ActivityHolder activityModule;

        /**
         * Captured by every AppComponent-backed Factory during initialize. Changing it after
         * build() has no effect on components already built.
         */
        private AppComponent appComponent;

        /**
         * Private, so builder() is the only way to get a Builder.
         */
        private Builder() {
        }

        /**
         * Calling build() twice on one Builder makes two independent components. They share the
         * holder and AppComponent, but each has its own DoubleCheck-cached presenters.
         */
        public ActivityInjector build() {
            // A null here can only mean the setter was never called, because setActivityModule itself
            // rejects null.
            if (activityModule == null) {
                // getCanonicalName gives the fully qualified class name, so the message names the
                // missing ActivityHolder exactly.
                throw new IllegalStateException(ActivityHolder.class.getCanonicalName() + " must be set");
            }
            // The AppComponent is checked second. When both are missing, the exception reports
            // only the ActivityHolder.
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            // Returned as the ActivityInjector interface, so callers see only the inject methods.
            return new ActivityComponent(this);
        }

        public Builder setActivityModule(ActivityHolder holder) {
            // Rejects a null holder immediately with a NullPointerException. A second call
            // replaces the earlier holder.
            this.activityModule = Preconditions.checkNotNull(holder);
            // Returns this so setters can be chained before build().
            return this;
        }

        public Builder setAppComponent(AppComponent component) {
            // Like setActivityModule, this throws on null and overwrites any earlier value.
            // Chaining order with setActivityModule does not matter.
            this.appComponent = Preconditions.checkNotNull(component);
            return this;
        }
    }
}
