/*
 * Declares one overloaded inject method per activity class, each taking the activity and returning
 * nothing, so an implementation can only act on the object it is given. Java picks the overload
 * from the argument's compile-time type, not its runtime class, so the declared type at the call
 * site decides which method runs. A class that is neither listed nor a subclass of a listed type
 * cannot be passed at all. An implementer must supply every overload, so each new screen means a
 * new method here and in every implementation.
 */
package com.cyrifen.blublu.dimvp.component;

import com.cyrifen.blublu.IMTestActivity;
import com.cyrifen.blublu.TestStatusBarActivity;
import com.cyrifen.blublu.template.activity.TemplateActivity;
import com.cyrifen.blublu.template.im_activity.TemplateIMActivity;
import com.cyrifen.blublu.ui.base.findpassword.FindPassword_step1Activity;
import com.cyrifen.blublu.ui.base.findpassword.FindPassword_step2Activity;
import com.cyrifen.blublu.ui.base.findpassword.FindPassword_step3Activity;
import com.cyrifen.blublu.ui.base.login.LoginActivity;
import com.cyrifen.blublu.ui.base.register.GuideImportContactActivity;
import com.cyrifen.blublu.ui.base.register.Register_step1Activity;
import com.cyrifen.blublu.ui.base.register.Register_step2Activity;
import com.cyrifen.blublu.ui.base.register.Register_step3Activity;
import com.cyrifen.blublu.ui.camera.CameraPreviewActivity;
import com.cyrifen.blublu.ui.camera.fastsend.CameraSendActivity;
import com.cyrifen.blublu.ui.contact.contactsearch.ContactSearchActivity;
import com.cyrifen.blublu.ui.contact.findfriends.FindFriendsActivity;
import com.cyrifen.blublu.ui.contact.label.LabelListNewActivity;
import com.cyrifen.blublu.ui.contact.label.labelchoosefriends.LabelChooseFriendsNewActivity;
import com.cyrifen.blublu.ui.contact.label.labeldetails.LabelDetailsNewActivity;
import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactActivity;
import com.cyrifen.blublu.ui.contact.photoshow.AvatorPhotoActivity;
import com.cyrifen.blublu.ui.contact.qrcode.QRCodeActivity;
import com.cyrifen.blublu.ui.contact.search.SearchActivity;
import com.cyrifen.blublu.ui.contact.thirdplatform.ThirdPlatformActivity;
import com.cyrifen.blublu.ui.contact.unfriend.UnFriendDetailsActivity;
import com.cyrifen.blublu.ui.contact.unfriend.addfriendsecondstep.AddFriendSecondStepActivity;
import com.cyrifen.blublu.ui.contact.unfriend.unfriendsettingsactivity.UnFriendSettingsActivity;
import com.cyrifen.blublu.ui.main.BluMainNewActivity;
import com.cyrifen.blublu.ui.main.guide.GuideActivity;
import com.cyrifen.blublu.ui.main.guide.LoginRegisterActivity;
import com.cyrifen.blublu.ui.main.newfriends.NewFriendsActivity;
import com.cyrifen.blublu.ui.main.newfriends.frienddetails.FriendDetails2Activity;
import com.cyrifen.blublu.ui.main.newfriends.frienddetails.settings.FriendDetailsSettingsActivity;
import com.cyrifen.blublu.ui.main.newfriends.frienddetails.settings.lable.FriendDetailSetLableActivity;
import com.cyrifen.blublu.ui.main.newfriends.frienddetails.settings.remarks.FriendDetailsRemarkActivity;
import com.cyrifen.blublu.ui.pcenter.PCenterActivity;
import com.cyrifen.blublu.ui.pcenter.avatar.PCenterAvatarActivity;
import com.cyrifen.blublu.ui.pcenter.details.PCenterEditActivity;
import com.cyrifen.blublu.ui.pcenter.details.address.PcenterAddressActivity;
import com.cyrifen.blublu.ui.pcenter.details.job.PCenterJobActivity;
import com.cyrifen.blublu.ui.pcenter.details.school.PCentSchoolActivity;
import com.cyrifen.blublu.ui.pcenter.interest.PCenterInterestActivity;
import com.cyrifen.blublu.ui.pcenter.modifybluid.ModifyBluidActivity;
import com.cyrifen.blublu.ui.settings.SettingsActivity;
import com.cyrifen.blublu.ui.settings.about.AboutContentActivity;
import com.cyrifen.blublu.ui.settings.about.description.DescriptionActivity;
import com.cyrifen.blublu.ui.settings.about.provision.ProvisionActivity;
import com.cyrifen.blublu.ui.settings.account.AccountSetContentActivity;
import com.cyrifen.blublu.ui.settings.blacklist.BlackListActivity;
import com.cyrifen.blublu.ui.settings.help.HelpActivity;
import com.cyrifen.blublu.ui.settings.privacy.PrivateSetContentActivity;
import com.cyrifen.blublu.ui.settings.report.ReportActivity;
import com.cyrifen.blublu.ui.settings.warn.WarnSetActivity;
import com.cyrifen.blublu.ui.takephoto.TakeColorFromBookBagActivity;
import com.cyrifen.blublu.ui.takephoto.TakeOrGetPhotoActivity;

/**
 * A subclass of a listed activity still compiles and resolves to the overload of its closest
 * listed supertype, so the call lands in that supertype's method unless the subclass gets its own
 * overload here.
 */
public interface ActivityInjector {

    /**
     * The first four overloads take IMTestActivity and TestStatusBarActivity from the root package
     * and the two template activities, kept apart from the ui screens that follow.
     */
    void inject(IMTestActivity activity);

    void inject(TestStatusBarActivity activity);

    void inject(TemplateActivity activity);

    void inject(TemplateIMActivity activity);

    /**
     * The three findpassword steps, like the three register steps below, each have a separate
     * overload, so every step is resolved by its own type even if the steps share a superclass.
     */
    void inject(FindPassword_step1Activity activity);

    void inject(FindPassword_step2Activity activity);

    void inject(FindPassword_step3Activity activity);

    void inject(LoginActivity activity);

    void inject(GuideImportContactActivity activity);

    void inject(Register_step1Activity activity);

    void inject(Register_step2Activity activity);

    void inject(Register_step3Activity activity);

    /**
     * Camera overloads cover both the preview screen and the send screen in the fastsend
     * subpackage.
     */
    void inject(CameraPreviewActivity activity);

    void inject(CameraSendActivity activity);

    /**
     * Contact-package overloads, from the search and label screens through the unfriend flow and
     * its second-step and settings screens; each parameter type must match exactly or be a
     * supertype of the argument.
     */
    void inject(ContactSearchActivity activity);

    void inject(FindFriendsActivity activity);

    void inject(LabelListNewActivity activity);

    void inject(LabelChooseFriendsNewActivity activity);

    void inject(LabelDetailsNewActivity activity);

    void inject(PhoneContactActivity activity);

    void inject(AvatorPhotoActivity activity);

    void inject(QRCodeActivity activity);

    void inject(SearchActivity activity);

    void inject(ThirdPlatformActivity activity);

    void inject(UnFriendDetailsActivity activity);

    void inject(AddFriendSecondStepActivity activity);

    void inject(UnFriendSettingsActivity activity);

    void inject(BluMainNewActivity activity);

    void inject(GuideActivity activity);

    void inject(LoginRegisterActivity activity);

    /**
     * These three parameter types are written fully qualified because their classes are not among
     * the imports; resolution works the same as for the imported ones. RegisterActivity here is a
     * separate class from the three Register_step classes, and all four have overloads.
     */
    void inject(com.cyrifen.blublu.ui.base.register_new.RegisterActivity activity);

    void inject(com.cyrifen.blublu.ui.base.coolactivities.CoolActivity activity);

    void inject(com.cyrifen.blublu.ui.contact.label.labeleditname.LabelEditNameNewActivity activity);

    /**
     * Friend overloads follow the nesting of the newfriends package: the list, the details screen,
     * its settings, and the label and remark screens under settings.
     */
    void inject(NewFriendsActivity activity);

    void inject(FriendDetails2Activity activity);

    void inject(FriendDetailsSettingsActivity activity);

    void inject(FriendDetailSetLableActivity activity);

    void inject(FriendDetailsRemarkActivity activity);

    /**
     * Personal-centre overloads, including the edit screen's address, job and school subscreens
     * and the bluid change screen.
     */
    void inject(PCenterActivity activity);

    void inject(PCenterAvatarActivity activity);

    void inject(PCenterEditActivity activity);

    void inject(PcenterAddressActivity activity);

    void inject(PCenterJobActivity activity);

    void inject(PCentSchoolActivity activity);

    void inject(PCenterInterestActivity activity);

    void inject(ModifyBluidActivity activity);

    /**
     * Settings overloads cover each settings subpackage: about with its description and provision
     * pages, account, blacklist, help, privacy, report and warn.
     */
    void inject(SettingsActivity activity);

    void inject(AboutContentActivity activity);

    void inject(DescriptionActivity activity);

    void inject(ProvisionActivity activity);

    void inject(AccountSetContentActivity activity);

    void inject(BlackListActivity activity);

    void inject(HelpActivity activity);

    void inject(PrivateSetContentActivity activity);

    void inject(ReportActivity activity);

    void inject(WarnSetActivity activity);

    /**
     * The last two overloads take the takephoto package's screens; no other types can be passed to
     * inject.
     */
    void inject(TakeColorFromBookBagActivity activity);

    void inject(TakeOrGetPhotoActivity activity);

}
