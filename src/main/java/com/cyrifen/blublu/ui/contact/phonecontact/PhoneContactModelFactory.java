/*
 * Supplies PhoneContactManager instances through Dagger's Factory: each get() or createModel()
 * call constructs a new manager and passes it through the members injector before returning it.
 */
package com.cyrifen.blublu.ui.contact.phonecontact;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class PhoneContactModelFactory implements Factory {
    private final MembersInjector<PhoneContactManager> membersInjector;

    @Override
    public PhoneContactManager get() {
        return createModel();
    }


    public PhoneContactModelFactory(MembersInjector<PhoneContactManager> membersInjector) {
        // The assert runs only when assertions are enabled; otherwise a null injector fails on the
        // first createModel call.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    public PhoneContactManager createModel() {
        return MembersInjectors.injectMembers(membersInjector, new PhoneContactManager());
    }

    public static Factory<PhoneContactManager> create(
            MembersInjector<PhoneContactManager> membersInjector) {
        return new PhoneContactModelFactory(membersInjector);
    }
}
