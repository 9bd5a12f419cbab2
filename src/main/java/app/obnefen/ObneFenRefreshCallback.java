/*
 * Serves both the refresh and the load-more gesture by setting the activity's loading flags and
 * calling its loader with a subscriber number and the current page. Load-more sends pageNum
 * unchanged. Refresh clears the shown list, lets the layout load more again, and resets pageNum to
 * 1 before loading. Both paths read the shared preference store and create it when it is missing.
 */
package app.obnefen;

import com.melrezo.network.R;
import com.melrezo.network.models.LoginResponsePayload;
import com.melrezo.network.models.ObneFenResponsePayload;
import com.melrezo.network.presentation.selffundedcompanies.ObneFenCompaniesActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.json.PreferenceStore;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import app.splash.PreferenceHelper;
import network.GsonHelper;
import kotlin.jvm.internal.Intrinsics;

/**
 * Handles pull-to-refresh and load-more on the self-funded list. Both requests use the stored
 * user's subscriber number, or "" when no one is logged in.
 */
public final class ObneFenRefreshCallback implements OnRefreshListener, OnLoadMoreListener {
    public final ObneFenCompaniesActivity activity;
    public final String countryCode;

    public ObneFenRefreshCallback(ObneFenCompaniesActivity obneFenCompaniesActivity, String countryCode, int variant) {
        this.activity = obneFenCompaniesActivity;
        this.countryCode = countryCode;
    }

    @Override
    public void onLoadMore(RefreshLayout refresh) {
        ObneFenCompaniesActivity host = this.activity;
        // These flags mark the request as load-more; onRefresh sets them the other way round.
        host.isRefreshing = false;
        host.isLoadingMore = true;
        if (PreferenceStore.instance == null) {
            PreferenceStore.instance = new PreferenceStore(host, null);
        }
        // pageNum is not advanced here, so the page sent is whatever value the activity last
        // stored.
        String value = PreferenceHelper.getPreference(PreferenceStore.instance, "user", "");
        if (!Intrinsics.areEqual(value, "")) {
            // The stored user entry is JSON. Its subscriber number comes from userInfo inside the
            // parsed login payload.
            host.loadObneFen(((LoginResponsePayload) GsonHelper.fromJson(value, LoginResponsePayload.class)).getUserInfo().getSubscriberNumber(), String.valueOf(host.pageNum));
        } else {
            // With no stored user the request carries an empty subscriber number.
            host.loadObneFen("", String.valueOf(host.pageNum));
        }
    }

    @Override
    public void onRefresh(RefreshLayout refresh) {
        ObneFenCompaniesActivity host = this.activity;
        // A refresh needs obneFenResponsePayloadToPass to be set already; when it is null the
        // method throws instead of loading.
        ObneFenResponsePayload payload = host.obneFenResponsePayloadToPass;
        if (payload != null) {
            // Clearing the payload's list and notifying the adapter empties the screen before the
            // first page is requested again.
            payload.getObneFen().clear();
            host.getObneFenCompanyAdapter().notifyDataSetChanged();
            ((SmartRefreshLayout) host.findCachedView(R.id.smartRefreshLayout)).setEnableLoadMore(true);
            ((SmartRefreshLayout) host.findCachedView(R.id.smartRefreshLayout)).setNoMoreData(false);
            host.isRefreshing = true;
            host.isLoadingMore = false;
            // The page resets before loading, so after three loaded pages the request still sends
            // "1".
            host.pageNum = 1;
            if (PreferenceStore.instance == null) {
                PreferenceStore.instance = new PreferenceStore(host, null);
            }
            String value = PreferenceHelper.getPreference(PreferenceStore.instance, "user", "");
            if (!Intrinsics.areEqual(value, "")) {
                // Same parse as in onLoadMore: the subscriber number comes from the stored login
                // JSON.
                host.loadObneFen(((LoginResponsePayload) GsonHelper.fromJson(value, LoginResponsePayload.class)).getUserInfo().getSubscriberNumber(), String.valueOf(host.pageNum));
            } else {
                host.loadObneFen("", String.valueOf(host.pageNum));
            }
        } else {
            // This Kotlin runtime call always throws, so the throw null on the next line is never
            // reached.
            Intrinsics.throwUninitializedPropertyAccessException("obneFenResponsePayloadToPass");
            throw null;
        }
    }
}
