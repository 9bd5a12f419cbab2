// Stands in for firebase-inappmessaging-display's BindingWrapper (firebase-inappmessaging-display is not served):
// binds one in-app message to views inflated for a display size. bindButton gives a button the action's text and
// colours; bindContent sets a background colour from hex text.
package inapp.modal;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;

import inapp.display.ViewSize;
import inapp.model.ActionButton;
import inapp.model.MessageAction;
import inapp.model.MessageListener;

import java.util.Map;

public abstract class MessageViewBase {
    public final ViewSize viewSize;
    public final LayoutInflater inflater;
    public final MessageListener message;

    public MessageViewBase(ViewSize viewSize, LayoutInflater inflater, MessageListener message) {
        this.viewSize = viewSize;
        this.inflater = inflater;
        this.message = message;
    }

    public abstract ViewSize getViewSize();

    public abstract View getContentRoot();

    public abstract ImageView getImageView();

    public abstract ViewGroup getModalRoot();

    public abstract ViewTreeObserver.OnGlobalLayoutListener inflate(
            Map<MessageAction, View.OnClickListener> actionListeners, View.OnClickListener dismissListener);

    public void bindButton(Button button, ActionButton action) {
        button.setText(action.text.text);
        button.setTextColor(Color.parseColor(action.text.hexColor));
        bindContent(button, action.buttonHexColor);
    }

    public void bindContent(View view, String hexColor) {
        if (view != null && !TextUtils.isEmpty(hexColor)) {
            view.setBackgroundColor(Color.parseColor(hexColor));
        }
    }
}
