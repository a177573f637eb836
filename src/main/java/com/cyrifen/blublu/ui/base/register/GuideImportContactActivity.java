/*
 * Guide screen that offers to import phone contacts. The open button asks for the contacts
 * permission through the base activity's requestContactsPermission, and the skip button closes the
 * screen. When the base class reports the permission as granted through onContactsAllowed, the
 * screen starts PhoneContactActivity and finishes. When the base class falls back to its settings
 * dialog, this screen also finishes.
 */
package com.cyrifen.blublu.ui.base.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.cyrifen.blublu.R;
import com.cyrifen.blublu.dimvp.mvp.TestBaseActivity;
import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactActivity;
import com.orhanobut.logger.Logger;

public class GuideImportContactActivity extends TestBaseActivity<ImportContactPresenterImpl>
        implements ImportContactView {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide_import_contact;
    }

    @Override
    protected void initView(Bundle savedInstance) {

    }

    @Override
    protected void injectDependencies() {
        // The Dagger-style component must inject before the presenter is used.
        getActivityComponent().inject(this);
    }
    @OnClick({R.id.guide_import_contact_open, R.id.guide_import_contact_skip})
    void click(View view){
        switch (view.getId()){
            case R.id.guide_import_contact_open:requestContactsPermission(getString(R.string.dialog_permission_contact));break;
            case R.id.guide_import_contact_skip:finish();break;
            default:break;
        }
    }
    @Override
    protected void onContactsAllowed() {
        // The base handling runs first, then navigation.
        super.onContactsAllowed();
        Logger.d("request premission", new Object[0]);
        Intent intent = new Intent();
        intent.setClass(this,PhoneContactActivity.class);
        startActivity(intent);
        // Finishing after startActivity removes the guide from the back stack, so back from the
        // contacts list does not return here.
        finish();
    }
    @Override
    protected void showContactsSettingsDialog() {
        super.showContactsSettingsDialog();
        // The base dialog is shown first, and then the guide closes whatever the user picks in it.
        finish();
    }
}
