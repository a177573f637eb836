package com.cyrifen.blublu.ui.pcenter.details.school;

import com.cyrifen.blublu.base.ChatUserProfile;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the presenter's package-private model field, asking the provider for a profile on each
 * injection.
 */
public final class PCentSchoolPresenterMembersInjector
        implements MembersInjector<PCentSchoolPresenterImpl> {
    private final Provider<ChatUserProfile> modelProvider;

    public PCentSchoolPresenterMembersInjector(
            Provider<ChatUserProfile> modelProvider) {
        assert modelProvider != null;
        this.modelProvider = modelProvider;
    }

    public static MembersInjector<PCentSchoolPresenterImpl> create(
            Provider<ChatUserProfile> modelProvider) {
        return new PCentSchoolPresenterMembersInjector(modelProvider);
    }

    @Override
    public void injectMembers(PCentSchoolPresenterImpl instance) {
        // Rejects null explicitly so the failure points at injection rather than at the field
        // write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.model = modelProvider.get();
    }
}
