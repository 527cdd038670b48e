/*
 * Shared popup for a tapped ship. The constructor inflates the layout, labels the follow button
 * with the text the subclass passes, and fills the name and info text from the ShipMapModel. The
 * follow button posts to the server and, on success, dismisses the popup and reports the new state
 * to a listener. The track button hands the MMSI to a listener that opens the track popup.
 * queryData replaces the model with the server's contact details and redraws, and every request is
 * bound to the host activity so it stops when that activity is destroyed.
 */
package com.app.changjiangchuan.map;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.changjiangchuan.R;
import com.app.changjiangchuan.common.ui.BaseBarActivity;
import com.app.changjiangchuan.map.model.ShipMapModel;
import com.library.http.EasyHttp;
import com.library.http.callback.CallBack;
import com.library.http.exception.ApiException;

/**
 * A ship's popup: its fields, a follow button and a track button.
 */
public class BaseShipPopUpWindow extends PopupWindow {

    public interface onShipFollowClickListener {
        void onFollowResult(Object result);
    }

    public interface updateRestCountListener {
        void updateRestCount();
    }

    public interface ShowCbgjPopUpWindowtListener {
        void showCbgjPopUpWindow(String mmsi);
    }

    private final BaseBarActivity activity;
    private final TextView tv_name;
    private final TextView tv_info;
    private ShipMapModel model;
    private onShipFollowClickListener onShipFollowClickListener;
    private updateRestCountListener updateRestCountListener;
    private ShowCbgjPopUpWindowtListener showCbgjPopUpWindowtListener;

    public BaseShipPopUpWindow(Context context, ShipMapModel model, int followText) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_ship, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The cast means the popup works only when built from a BaseBarActivity; any other Context
        // throws ClassCastException here.
        activity = (BaseBarActivity) context;
        this.model = model;
        View view = getContentView();
        tv_name = view.findViewById(R.id.tv_name);
        tv_info = view.findViewById(R.id.tv_info);
        Button btn_follow = view.findViewById(R.id.btn_follow);
        btn_follow.setText(followText);
        btn_follow.setOnClickListener(v -> follow());
        view.findViewById(R.id.btn_track).setOnClickListener(v -> {
            if (showCbgjPopUpWindowtListener != null) {
                // this.model is read at click time, so after setModel or a queryData result the
                // track request uses the current ship, not the one the popup was built with.
                showCbgjPopUpWindowtListener.showCbgjPopUpWindow(this.model.getMmsi());
            }
        });
        // model must be non-null here, because updateData reads it at once.
        updateData();
    }

    /**
     * Only swaps the model; the caller must call updateData afterwards to refresh the text.
     */
    public void setModel(ShipMapModel model) {
        this.model = model;
    }

    public void updateData() {
        tv_name.setText(model.getCnname());
        // The MMSI line is always shown, and every other field gets its own line only when
        // non-empty; for example, a model with only sog "8.5" shows "MMSI: …" followed by "航速:
        // 8.5".
        StringBuilder info = new StringBuilder("MMSI: " + model.getMmsi());
        append(info, "航速", model.getSog());
        append(info, "吨位", model.getDraught());
        append(info, "船长", model.getLength());
        append(info, "船宽", model.getWidth());
        append(info, "航线", model.getCities());
        append(info, "船闸", model.getChuanzha());
        append(info, "到达地", model.getDaodadi());
        append(info, "放空", model.getFangkong());
        append(info, "联系人", model.getPublishLinkMan());
        append(info, "电话", model.getPublishTel());
        append(info, "手机", model.getMobile());
        tv_info.setText(info);
    }

    private static void append(StringBuilder info, String label, String value) {
        // TextUtils.isEmpty treats null and "" alike, so fields the server leaves out are skipped
        // rather than printed as "null".
        if (!TextUtils.isEmpty(value)) {
            info.append('\n').append(label).append(": ").append(value);
        }
    }

    /**
     * Asks for the ship's contact, which uses one of today's views, and shows it.
     */
    public void queryData() {
        activity.bindDisposable(EasyHttp.post("shipLocation/queryContact").params("mmsi", model.getMmsi())
                .execute(new CallBack<ShipMapModel>() {
                    @Override
                    public void onError(ApiException e) {
                        activity.showToast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(ShipMapModel data) {
                        // The response replaces the whole model, so fields the server omits become
                        // null and drop out of the text.
                        model = data;
                        updateData();
                        // Runs only when the lookup succeeds, never on error, so the host
                        // refreshes its count just after a completed lookup.
                        if (updateRestCountListener != null) {
                            updateRestCountListener.updateRestCount();
                        }
                    }
                }));
    }

    /**
     * Turns the ship's follow over; the map then redraws it in its new colour.
     */
    private void follow() {
        // The server decides the new state, and the Boolean it returns is passed on unchanged.
        activity.bindDisposable(EasyHttp.post("shipFollow/follow").params("mmsi", model.getMmsi())
                .execute(new CallBack<Boolean>() {
                    @Override
                    public void onError(ApiException e) {
                        activity.showToast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(Boolean followed) {
                        // Dismissing before notifying means the listener sees the popup already
                        // closed and can redraw the marker or open another popup.
                        dismiss();
                        if (onShipFollowClickListener != null) {
                            onShipFollowClickListener.onFollowResult(followed);
                        }
                    }
                }));
    }

    public void setOnShipFollowClickListener(onShipFollowClickListener listener) {
        onShipFollowClickListener = listener;
    }

    public void setUpdateRestCountListener(updateRestCountListener listener) {
        updateRestCountListener = listener;
    }

    public void setShowCbgjPopUpWindowtListener(ShowCbgjPopUpWindowtListener listener) {
        showCbgjPopUpWindowtListener = listener;
    }
}
