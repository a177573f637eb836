/*
 * Serves the friend list for the contacts view. fetchContacts hands the list over at once if the
 * contact manager already holds network friends. Otherwise it registers a listener, starts a
 * network load unless one is running, and shows loading. The listener removes itself on a refresh
 * or a settings message, then pushes the list or the error and hides loading.
 */
package com.cyrifen.blublu.ui.main.other;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.db.BlubluDbManager;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.api.ApiService;
import com.cyrifen.blublu.dimvp.data.CachedApi;
import com.cyrifen.blublu.dimvp.data.CacheManager;
import com.cyrifen.blublu.dimvp.data.TokenHolder;
import com.cyrifen.blublu.dimvp.mvp.BasePresenter;
import com.cyrifen.blublu.dimvp.token.TokenBean;
import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactManager;

import javax.inject.Inject;

public class BluOtherPresenter extends BasePresenter<ContactFriendsContract.View2>
        implements ContactFriendsContract.Presenter {
  private ApiService apiService;
  private CachedApi cachedApi;
  private ErrorMessageMapper errorMapper;
  @Inject
  BlubluDbManager contactDao;
  @Inject
  ChatUserProfile session;
  @Inject
  TokenBean tokenBean;
  @Inject
  CacheManager cacheManager;

  public BluOtherPresenter(final ApiClient apiClient, final TokenHolder tokenHolder,
                           final ErrorMessageMapper errorMapper) {
    apiService = apiClient.getApi();
    cachedApi = tokenHolder.getCachedApi();
    this.errorMapper = errorMapper;
  }

  public void loadGroups() {

  }

  public void fetchContacts(final PhoneContactManager phoneContactManager) {
    // With network friends already loaded, the list goes to the view at once and no loading
    // indicator is shown.
    if (phoneContactManager.isNetworkLoaded()) {
      view.showLabelFriends(phoneContactManager.getFriendList(false));
    } else {
      final String simpleName = this.getClass().getSimpleName();
      // The listener is keyed by this class's simple name, and the same key is used to remove it
      // when a result or settings message arrives.
      phoneContactManager.addListener(simpleName, new PhoneContactManager.ContactListener() {
        @Override
        public void onLocalContactsLoaded() {

        }

        @Override
        public void onMatchFinished() {
          // Finishing the match is handled the same way as a refresh.
          onRefreshed();
        }

        @Override
        public void onRefreshed() {
          phoneContactManager.removeListener(simpleName);
          view.showLabelFriends(phoneContactManager.getFriendList(false));
          view.hideLoading();
        }

        @Override
        public void showSettingsDialog(String message) {
          phoneContactManager.removeListener(simpleName);
          view.showError(message);
          view.hideLoading();
        }
      });
      // A load already in progress is not restarted; the listener just waits for its result.
      if (!phoneContactManager.isLoadingNetwork()) {
        phoneContactManager.loadNetworkFriends();
      }
      // The indicator is hidden again in onRefreshed or showSettingsDialog.
      view.showLoading();
    }
  }
}
