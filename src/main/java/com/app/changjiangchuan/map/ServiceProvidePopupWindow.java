/*
 * Popup showing a service provider's title and phone. The model is shown once at construction; a
 * caller reusing the popup calls setModel and then updateData.
 */
package com.app.changjiangchuan.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.changjiangchuan.R;
import com.app.changjiangchuan.map.model.ServiceProviderModel;

/**
 * A service provider's popup: its name and phone.
 */
public class ServiceProvidePopupWindow extends PopupWindow {
    private final TextView tv_title;
    private final TextView tv_tel;
    private ServiceProviderModel model;

    public ServiceProvidePopupWindow(Context context, ServiceProviderModel model) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_service_provider, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tv_title = getContentView().findViewById(R.id.tv_title);
        tv_tel = getContentView().findViewById(R.id.tv_tel);
        this.model = model;
        updateData();
    }

    /**
     * Changing the model does not redraw anything; updateData must follow.
     */
    public void setModel(ServiceProviderModel model) {
        this.model = model;
    }

    public void updateData() {
        // model must be non-null, because both fields are read without a check.
        tv_title.setText(model.getTitle());
        tv_tel.setText(model.getTel());
    }
}
