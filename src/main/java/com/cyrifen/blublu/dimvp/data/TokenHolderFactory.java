/*
 * Dagger factory for TokenHolder. It pulls a CachedApi from its provider, passes it to the
 * TokenHolder constructor, then hands the new object to the members injector to fill any injected
 * fields. get and newTokenHolder follow the same path and return a new TokenHolder on each call.
 * create is the static entry that wires both dependencies.
 */
package com.cyrifen.blublu.dimvp.data;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class TokenHolderFactory implements Factory<TokenHolder> {
    private final MembersInjector<TokenHolder> membersInjector;
    private final Provider<CachedApi> cachedApiProvider;

    public TokenHolderFactory(MembersInjector<TokenHolder> membersInjector, Provider<CachedApi> cachedApiProvider) {  
        // Assertions run only when they are enabled on the JVM, so these checks may be skipped.
        assert membersInjector != null;  
        this.membersInjector = membersInjector;  
        assert cachedApiProvider != null;  
        this.cachedApiProvider = cachedApiProvider;  
    }

    @Override public TokenHolder get() {
        // The object must be constructed before injection, because the injector works on the built
        // instance. Constructor arguments come from cachedApiProvider, while field values come
        // from membersInjector.
        return MembersInjectors.injectMembers(membersInjector, new TokenHolder(cachedApiProvider.get()));
    }

    public TokenHolder newTokenHolder() {
        return MembersInjectors.injectMembers(membersInjector, new TokenHolder(cachedApiProvider.get()));
    }

    public static Factory<TokenHolder> create(MembersInjector<TokenHolder> membersInjector, Provider<CachedApi> cachedApiProvider) {
        return new TokenHolderFactory(membersInjector, cachedApiProvider);
    }
}
