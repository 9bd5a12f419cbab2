/*
 * Inflates the modal layout, binds a ModalMessage onto its title, body, image, action button and
 * background, and wires the click and dismiss listeners. The views are looked up in inflate, so
 * the getters return null until inflate has run. Binding happens only when the inherited message
 * has type MODAL; for any other type the views are found but left as the layout defines them. Each
 * call to inflate returns the same layout listener, which was created once in the constructor.
 */
package inapp.modal;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.firebase.inappmessaging.display.internal.layout.FiamRelativeLayout;
import com.google.firebase.inappmessaging.model.MessageType;
import com.melrezo.network.R;

import inapp.display.ViewSize;

import java.util.Map;

import inapp.model.ActionButton;
import inapp.model.MessageAction;
import inapp.model.MessageListener;
import inapp.model.ModalMessage;

public class ModalLayoutView extends MessageViewBase {

  public TextView messageTitle;
  public TextView messageBody;
  public ImageView imageView;
  public Button actionButton;
  public View collapseButton;
  /**
   * Created once in the constructor and handed back by every inflate call, so repeated inflates
   * share one listener instance.
   */
  public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
  public ViewGroup contentRoot;
  public ModalMessage modalMessage;

  public ScrollView bodyScroll;

  public FiamRelativeLayout modalRoot;

  public ModalLayoutView(
      ViewSize viewSize, LayoutInflater inflater, MessageListener defaultListener) {
    super(viewSize, inflater, defaultListener);
    layoutListener = new RemoveOnLayoutListener();
  }

  @Override
  public ViewSize getViewSize() {
    return viewSize;
  }

  @Override
  public View getContentRoot() {
    return contentRoot;
  }

  @Override
  public ImageView getImageView() {
    return imageView;
  }

  @Override
  public ViewGroup getModalRoot() {
    return modalRoot;
  }

  @Override
  public ViewTreeObserver.OnGlobalLayoutListener inflate(
      Map<MessageAction, View.OnClickListener> onClickListeners, View.OnClickListener onClickListener) {
    // Inflated without a parent, so the root is not attached to any view group here.
    View root = inflater.inflate(R.layout.modal, null);
    bodyScroll = root.findViewById(R.id.body_scroll);
    actionButton = root.findViewById(R.id.button);
    collapseButton = root.findViewById(R.id.collapse_button);
    imageView = root.findViewById(R.id.image_view);
    messageBody = root.findViewById(R.id.message_body);
    messageTitle = root.findViewById(R.id.message_title);
    modalRoot = root.findViewById(R.id.modal_root);
    contentRoot = root.findViewById(R.id.modal_content_root);

    // Everything below relies on this check, because the cast on the next line holds only for
    // MODAL messages.
    if (message.messageType.equals(MessageType.MODAL)) {
      ModalMessage modalMessage = (ModalMessage) message;
      this.modalMessage = modalMessage;

      // Only visibility is decided here: the image is shown when a non-empty URL exists, and no
      // image is loaded in this method.
      if (modalMessage.imageData != null && !TextUtils.isEmpty(modalMessage.imageData.imageUrl)) {
        imageView.setVisibility(View.VISIBLE);
      } else {
        imageView.setVisibility(View.GONE);
      }

      // A null title leaves both the visibility and the color of the title view at their layout
      // defaults.
      if (modalMessage.title != null) {
        if (!TextUtils.isEmpty(modalMessage.title.text)) {
          messageTitle.setVisibility(View.VISIBLE);
          messageTitle.setText(modalMessage.title.text);
        } else {
          messageTitle.setVisibility(View.GONE);
        }
        // The color is applied even when the title text is empty; Color.parseColor throws
        // IllegalArgumentException for a string it cannot parse.
        if (!TextUtils.isEmpty(modalMessage.title.hexColor)) {
          messageTitle.setTextColor(Color.parseColor(modalMessage.title.hexColor));
        }
      }

      // The scroll container is hidden together with the text, so an empty body takes no space.
      if (modalMessage.body != null && !TextUtils.isEmpty(modalMessage.body.text)) {
        bodyScroll.setVisibility(View.VISIBLE);
        messageBody.setVisibility(View.VISIBLE);
        // An empty hexColor keeps the layout's text color, as for the title.
        if (!TextUtils.isEmpty(modalMessage.body.hexColor)) {
          messageBody.setTextColor(Color.parseColor(modalMessage.body.hexColor));
        }
        messageBody.setText(modalMessage.body.text);
      } else {
        bodyScroll.setVisibility(View.GONE);
        messageBody.setVisibility(View.GONE);
      }

      // Either a null action or a null button hides the button.
      ActionButton action =
          modalMessage.action != null ? modalMessage.action.button : null;
      if (action != null && !TextUtils.isEmpty(action.text.text)) {
        bindButton(actionButton, action);
        Button actionButton = this.actionButton;
        // The map is keyed by the action object itself; if no entry exists the listener is null,
        // and setting it removes any click handling.
        View.OnClickListener actionListener = onClickListeners.get(modalMessage.action);
        if (actionButton != null) {
          actionButton.setOnClickListener(actionListener);
        }
        actionButton.setVisibility(View.VISIBLE);
      } else {
        actionButton.setVisibility(View.GONE);
      }

      ViewSize viewSize = this.viewSize;
      // The view size caps the image, so a large image cannot grow past these bounds.
      int maxImageHeight = viewSize.maxImageHeight();
      int maxImageWidth = viewSize.maxImageWidth();
      imageView.setMaxHeight(maxImageHeight);
      imageView.setMaxWidth(maxImageWidth);

      // The collapse button and the modal root's dismiss share one listener, so both paths run the
      // same close handling.
      collapseButton.setOnClickListener(onClickListener);

      modalRoot.setDismissListener(onClickListener);
      bindContent(contentRoot, modalMessage.backgroundHexColor);
    }
    return layoutListener;
  }

  /** Detaches itself from the image view's tree observer after the first layout pass. */
  public class RemoveOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    @Override
    public void onGlobalLayout() {
      // Reads imageView when the layout fires, so the view found by the latest inflate is the one
      // whose observer is used.
      View image = imageView;
      image.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
  }
}
