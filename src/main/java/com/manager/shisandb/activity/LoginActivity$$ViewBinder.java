/*
 * Connects LoginActivity to its layout for ButterKnife: bind looks up each required view in source
 * by id, casts it to the type of the matching target field and stores it, and also attaches a
 * click listener to the login button. unbind clears the same eight fields so the activity no
 * longer holds the views.
 */
package com.manager.shisandb.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.manager.shisandb.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the quoted field when the id is absent, so every
    // id used here must exist in the layout.
    view = finder.findRequiredView(source, R.id.login_icon, "field 'loginIcon'");
    target.loginIcon = finder.castView(view, R.id.login_icon, "field 'loginIcon'");
    view = finder.findRequiredView(source, R.id.login_name, "field 'loginName'");
    target.loginName = finder.castView(view, R.id.login_name, "field 'loginName'");
    view = finder.findRequiredView(source, R.id.userName_edit, "field 'userNameEdit'");
    target.userNameEdit = finder.castView(view, R.id.userName_edit, "field 'userNameEdit'");
    view = finder.findRequiredView(source, R.id.username_line, "field 'usernameLine'");
    target.usernameLine = finder.castView(view, R.id.username_line, "field 'usernameLine'");
    view = finder.findRequiredView(source, R.id.password_edit, "field 'passwordEdit'");
    target.passwordEdit = finder.castView(view, R.id.password_edit, "field 'passwordEdit'");
    view = finder.findRequiredView(source, R.id.password_line, "field 'passwordLine'");
    target.passwordLine = finder.castView(view, R.id.password_line, "field 'passwordLine'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    // The debouncing listener drops further clicks until the current one has been handled, so a
    // quick double tap starts the login chain only once; view here is still the button found just
    // above.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.technical, "field 'technical'");
    target.technical = finder.castView(view, R.id.technical, "field 'technical'");
  }

  @Override public void unbind(T target) {
    target.loginIcon = null;
    target.loginName = null;
    target.userNameEdit = null;
    target.usernameLine = null;
    target.passwordEdit = null;
    target.passwordLine = null;
    target.btnLogin = null;
    target.technical = null;
  }
}
