/*
 * Hosts an overlay layout, layout_operation, on which stickers, one text editor, one label editor
 * with its bitmap preview, and one drawing canvas are attached, moved and removed. The host
 * supplies a gesture detector and movement bounds, and touches on the overlay are forwarded to
 * that detector once the layout has a width. editMode records whether label or graffiti editing is
 * active, and label mode disables every sticker. drawOperations flattens the overlay into a
 * caller's Canvas through the drawing cache, and clearCanvas removes the editors and resets the
 * mode.
 */
package com.cyrifen.blublu.ui.main.camera.videoedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.telviza.base.baseutil.StringUtils;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.base.listener.BooleanListener;
import com.cyrifen.blublu.base.listener.EmptyClickListener;
import com.cyrifen.blublu.dimvp.mvp.TestBaseFragment;
import com.cyrifen.blublu.ui.main.camera.model.EditItem;
import com.cyrifen.blublu.widget.cameraedit.LabelPreviewView;
import com.cyrifen.blublu.widget.cameraedit.LabelView;
import com.cyrifen.blublu.widget.cameraedit.StickerView;
import com.cyrifen.blublu.widget.cameraedit.TextEditView;
import com.cyrifen.blublu.widget.paint.CanvasView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

/**
 * 视频编辑fragment
 */
public class VideoEditFragment extends TestBaseFragment<VideoEditFragmentPresenter>
    implements VideoEditFragmentView {

  /**
   * Only EDIT_MODE_LABEL is ever compared against in this class; the other two values are only
   * assigned to editMode.
   */
  public static final int EDIT_MODE_EMPTY = -1; //默认编辑模式

  public static final int EDIT_MODE_GRAFFITI = 5; //编辑涂鸦模式

  public static final int EDIT_MODE_LABEL = 2; //编辑标签模式

  /**
   * Bundle keys written by newInstance and read back in initView.
   */
  private static final String ARG_PARAM1 = "param1";

  private static final String ARG_PARAM2 = "param2";

  private String param1;

  private String param2;

  @BindView(R.id.video_edit_parent_layout)
  RelativeLayout video_edit_parent_layout;

  @BindView(R.id.layout_operation)
  RelativeLayout layout_operation;

  private GestureDetector gestureDetector;

  /**
   * Handed to every sticker, text editor and label preview created here; it is null until
   * setOperationBounds runs, so views created earlier receive null.
   */
  private RectF operationBounds; //编辑移动的边界

  /**
   * Comes from setOperationBounds, separate from callback, which comes from onAttach.
   */
  private VideoEditFragmentListener operationListener; //编辑操作回调

  /**
   * Display size read once in initView. For a 1080x1920 display, stickers and the label preview
   * are centred at (540, 960) and the label strip is placed at y = 960 - 30 = 930.
   */
  private int screenWidth;

  private int screenHeight;

  private TextEditView textEditView; //文本编辑控件 贴纸模式

  private LabelView labelView; //标签编辑控件 标签模式

  private LabelPreviewView labelPreviewView; //标签预览 标签模式

  private CanvasView paintView; //绘图编辑控件 绘图模式

  /**
   * Stays 0 in this class, so the canvas is added at the top of the overlay.
   */
  private int canvasOffsetY = 0; //绘图偏移

  private int editMode = EDIT_MODE_EMPTY; //编辑模式

  /**
   * Stickers from addSticker and addBitmapSticker in insertion order; removeView keeps this list
   * in step with the overlay's children.
   */
  private ArrayList<StickerView> stickers = new ArrayList<>(); //贴纸组

  /**
   * Set in onAttach only when the host Context implements the listener, and cleared in onDetach.
   */
  private VideoEditFragmentListener callback;

  public VideoEditFragment() {
    // Required empty public constructor
  }

  /**
   * The strings go into the arguments Bundle, which Android keeps across fragment recreation;
   * initView reads them back.
   */
  public static VideoEditFragment newInstance(String param1, String param2) {
    VideoEditFragment fragment = new VideoEditFragment();
    Bundle args = new Bundle();
    args.putString(ARG_PARAM1, param1);
    args.putString(ARG_PARAM2, param2);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_video_edit;
  }

  @Override
  protected void initInjector() {
    getFragmentComponent().inject(this);
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    if (getArguments() != null) {
      param1 = getArguments().getString(ARG_PARAM1);
      param2 = getArguments().getString(ARG_PARAM2);
    }

    // A tap on the overlay itself ends text editing and commits label text, for whichever of those
    // editors exists.
    layout_operation.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (textEditView != null) {
          textEditView.finishEditing();
        }
        if (labelView != null) {
          labelView.commitText();
        }
      }
    });

    // Display.getWidth and getHeight give the whole display in pixels, not the overlay's size.
    screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
    screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();

    // Installs the touch forwarder now, or once the layout has been measured.
    updateTouchListener();
  }

  @Override public void setUserVisibleHint(boolean isVisible) {
    super.setUserVisibleHint(isVisible);
    this.isUserVisible = isVisible;
    // Visibility can change before the views are bound, so nothing happens until layout_operation
    // exists.
    if (layout_operation == null) {
      return;
    }
    // Touches are forwarded only while visible; hiding removes the listener so gestures stop
    // reaching the detector.
    if (isVisible) {
      updateTouchListener();
    } else {
      layout_operation.setOnTouchListener(null);
    }
  }

  /**
   * A width of 0 means the layout has not been measured yet. In that case it waits for a pre-draw
   * pass with a non-zero width, removes its own listener and calls itself again.
   */
  private void updateTouchListener() {
    if (layout_operation.getWidth() == 0) {
      layout_operation.getViewTreeObserver()
          .addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
              if (layout_operation.getWidth() != 0) {
                layout_operation.getViewTreeObserver().removeOnPreDrawListener(this);
                updateTouchListener();
              }
              // Returning false cancels that frame's draw, both while waiting and on the pass that
              // installs the touch listener.
              return false;
            }
          });
    } else {
      // gestureDetector must be set through setGestureDetector before the first touch, because it
      // is dereferenced here without a check.
      layout_operation.setOnTouchListener(new View.OnTouchListener() {
        @Override public boolean onTouch(View v, MotionEvent event) {
          System.out.println("!!! touch in video edit.");
          gestureDetector.onTouchEvent(event);
          // Returning false leaves the event unconsumed, so the overlay's own touch handling still
          // runs and its click listener can fire.
          return false;
        }
      });
    }
  }

  public void setGestureDetector(GestureDetector gestureDetector) {
    this.gestureDetector = gestureDetector;
  }

  /**
   * 设置编辑移动边界
   *
   * @param operationBounds 边界
   * @param operationListener 回调
   */
  public void setOperationBounds(RectF operationBounds, VideoEditFragmentListener operationListener) {
    // Views created after this call receive these objects; views already attached keep the
    // references they were given.
    this.operationBounds = operationBounds;
    this.operationListener = operationListener;
  }

  /**
   * 移除View
   *
   * @param view view
   */
  public void removeView(View view) {
    // Each branch detaches the view from the overlay and nulls the matching field, so the show
    // methods create a fresh editor next time. A sticker is also dropped from the stickers list.
    if (view instanceof StickerView) {
      StickerView sticker = (StickerView) view;
      stickers.remove(sticker);
      layout_operation.removeView(sticker);
    } else if (view instanceof TextEditView) {
      // The argument overwrites the field before removal, so the field ends up null even if it
      // held a different instance.
      this.textEditView = (TextEditView) view;
      layout_operation.removeView(textEditView);
      textEditView = null;
    } else if (view instanceof LabelView) {
      this.labelView = (LabelView) view;
      layout_operation.removeView(labelView);
      labelView = null;
      if (labelPreviewView != null) {
      }
      // Removing the label also removes its preview. labelView is already null at this point, so
      // the preview branch does not recurse back, and a null preview matches no branch and is
      // ignored.
      removeView(labelPreviewView);
    } else if (view instanceof LabelPreviewView) {
      this.labelPreviewView = (LabelPreviewView) view;
      layout_operation.removeView(labelPreviewView);
      labelPreviewView = null;
      // labelView is non-null here only when the preview is removed directly, and the label is
      // then removed with it.
      if (labelView != null) {
        removeView(labelView);
      }
    } else if (view instanceof CanvasView) {
      this.paintView = (CanvasView) view;
      layout_operation.removeView(paintView);
      paintView = null;
    }
  }

  /**
   * 设置编辑模式
   *
   * @param mode 编辑模式，2- 标签
   */
  public void setEditMode(int mode) {
    //标签模式下禁用贴纸
    boolean lableMode = mode == EDIT_MODE_LABEL;
    // Label mode disables every sticker and any other mode enables them again; for example,
    // setEditMode(2) followed by setEditMode(-1) leaves all stickers enabled.
    if (stickers.size() > 0) {
      for (StickerView sticker : stickers) {
        sticker.setEnabled(!lableMode);
      }
    }
    this.editMode = mode;
  }

  public void clearCanvas() {
    Logger.d("清空画布", new Object[0]);
    // The loop runs backwards because removeView deletes from stickers during the loop, and a
    // forward loop would skip elements.
    for (int i = stickers.size() - 1; i >= 0; i--) {
      StickerView sticker = stickers.get(i);
      removeView(sticker);
    }
    if (textEditView != null) {
      removeView(textEditView);
    }
    // Removing the label also takes its preview with it.
    if (labelView != null) {
      removeView(labelView);
    }
    if (paintView != null) {
      removeView(paintView);
    }
    editMode = EDIT_MODE_EMPTY;
  }

  /**
   * Returns true when there is nothing to draw. Content counts as present when the canvas has
   * strokes, any sticker exists, the text editor exists, or the label or its preview is shown.
   */
  public boolean drawOperations(Canvas canvas, boolean canWrite) {
    boolean isEmpty = true;
    if (paintView != null && !paintView.isEmpty()) {
      isEmpty = false;
    }
    if (stickers != null && stickers.size() != 0) {
      isEmpty = false;
    }
    if (textEditView != null) {
      isEmpty = false;
    }
    if (labelView != null && labelView.isShown()) {
      isEmpty = false;
    }
    if (labelPreviewView != null && labelPreviewView.isShown()) {
      isEmpty = false;
    }

    if (!isEmpty) {
      // Turning the cache off and on again discards the old snapshot, so buildDrawingCache
      // captures the current children.
      layout_operation.setDrawingCacheEnabled(false);
      layout_operation.setDrawingCacheEnabled(true);
      layout_operation.buildDrawingCache();
      // The overlay bitmap is drawn at the canvas origin at its own size, with no scaling to the
      // target canvas.
      canvas.drawBitmap(layout_operation.getDrawingCache(), 0, 0, null);
    }
    return isEmpty;
  }

  /**
   * 添加贴纸
   *
   * @param resourecId resourceId
   */
  public void addSticker(int resourecId) {
    // The sticker is centred on the screen and gets the current bounds. A tap on empty space
    // commits label text, and clicking a sticker locks every sticker, including itself.
    StickerView sticker = new StickerView(getActivity());
    sticker.setResource(resourecId);
    sticker.setTouchBounds(operationBounds, operationListener);
    sticker.attachAt(layout_operation, screenWidth / 2, screenHeight / 2);
    sticker.setEmptyClick(new EmptyClickListener() {
      @Override
      public void onAction() {
        if (labelView != null) {
          labelView.commitText();
        }
      }
    });
    sticker.setClickListener(new EmptyClickListener() {
      @Override
      public void onAction() {
        for (StickerView item : stickers) {
          item.lock();
        }
      }
    });
    stickers.add(sticker);
  }

  /**
   * Works like addSticker, but attachScaled places the sticker using the rotation and text
   * styling, and the same two listeners are installed.
   */
  public void addBitmapSticker(Bitmap resource, int rotate, String text, String font,
      String fontColor) {
    StickerView sticker = new StickerView(getActivity());
    sticker.setResource(resource);
    sticker.setTouchBounds(operationBounds, operationListener);
    sticker.attachScaled(layout_operation, rotate, text, font, fontColor);
    sticker.setEmptyClick(new EmptyClickListener() {
      @Override
      public void onAction() {
        if (labelView != null) {
          labelView.commitText();
        }
      }
    });
    sticker.setClickListener(new EmptyClickListener() {
      @Override
      public void onAction() {
        for (StickerView item : stickers) {
          item.lock();
        }
      }
    });
    stickers.add(sticker);
  }

  /**
   * 显示文本编辑器
   *
   * @param resourceId bg
   */
  public void showTextEditor(int resourceId) {
    // Only one text editor exists: the first call creates it at (250, 250) with the hint text, and
    // later calls only change its background.
    if (textEditView == null) {
      EditItem info = new EditItem(1, getString(R.string.camera_edit_text_pop_hint), resourceId);

      textEditView = new TextEditView(getActivity());
      textEditView.bindTagInfo(info);
      textEditView.setTouchBounds(operationBounds, operationListener);
      textEditView.attachAt(layout_operation, 250, 250);
    } else {
      textEditView.setBackground(resourceId);
    }
  }

  /**
   * 显示手绘编辑器
   */
  public void showPaintEditor() {
    // The first call adds the canvas and later calls toggle its edit mode; either way editMode
    // becomes graffiti.
    if (paintView == null) {
      paintView = new CanvasView(getActivity());
      paintView.addToGroup(layout_operation, 0, canvasOffsetY);
      paintView.setVisibility(View.VISIBLE);

      paintView.setEmptyClick(new EmptyClickListener() {
        @Override public void onAction() {
          // In label mode an empty tap commits label text. labelView may already be null after
          // removeView, and the resulting exception is caught and logged.
          if (editMode == EDIT_MODE_LABEL) {
            try {
              labelView.commitText();
            } catch (Exception e) {
              System.out.println("!!! Label has been deleted.");
            }
          }
        }
      });
    } else {
      paintView.toggleEditMode();
    }
    editMode = EDIT_MODE_GRAFFITI;
  }

  /**
   * 获取标签文字
   *
   * @return 标签输入的文字
   */
  public String getLabelText() {
    // Returns an empty string when no label exists.
    if (labelView == null) {
      return "";
    }
    return labelView.getShowText();
  }

  /**
   * 进入输入状态
   *
   * @param listener 键盘输入的回调
   */
  public void proceedCameraRationale(final BooleanListener listener) {
    // Behaviour depends on the label's state. With no label, one is created. A disabled label is
    // re-enabled and edited. A shown label has its text committed and, the first time that text is
    // non-blank, is replaced by a bitmap preview. Otherwise, for example while it is hidden behind
    // its preview, restoreLabel runs.
    if (labelView == null) {
      EditItem info = new EditItem(1, getString(R.string.camera_edit_text_label_hint));

      labelView = new LabelView(getActivity());
      labelView.bindTagInfo(info);
      // The label spans from x = 0, 30 pixels above the vertical centre of the screen.
      labelView.attachTo(layout_operation, 0, screenHeight / 2 - 30);
      labelView.setEmptyListener(new EmptyClickListener() {
        @Override
        public void onAction() {
          // When the label reports it is empty, the label and its preview are removed and the
          // stickers are enabled again.
          editMode = EDIT_MODE_EMPTY;
          removeView(labelView);
          setEditMode(EDIT_MODE_EMPTY);
        }
      });
      // The first listener redraws the preview from a screen-width bitmap of the label and shows
      // it in place of the label. The boolean listener turns label mode on or off and forwards the
      // value to the caller's listener.
      labelView.setFocusListener(new EmptyClickListener() {
        @Override
        public void onAction() {
          if (labelPreviewView != null) {
            Bitmap bitmap = labelView.toBitmap(screenWidth);
            labelPreviewView.setResource(bitmap);
            labelPreviewView.setVisibility(View.VISIBLE);
            labelView.setVisibility(View.GONE);
            setEditMode(EDIT_MODE_EMPTY);
          }
        }
      }, new BooleanListener() {
        @Override
        public void onResult(boolean value) {
          setEditMode(value ? EDIT_MODE_LABEL : EDIT_MODE_EMPTY);
          listener.onResult(value);
        }
      });

      // The caller is told true as soon as the label is created.
      listener.onResult(true);
    } else if (!labelView.isEnabled()) {
      labelView.setEnabled(true);
      labelView.bringToFront();
      labelView.startEditing();
    } else if (labelView.isShown()) {
      String content = labelView.commitText();
      // The preview is built only once, so later commits leave the existing preview bitmap
      // unchanged.
      if (!StringUtils.isBlank(content) && labelPreviewView == null) {
        labelView.setVisibility(View.GONE);

        labelPreviewView = new LabelPreviewView(getActivity());
        Bitmap bitmap = labelView.toBitmap(screenWidth);
        labelPreviewView.setResource(bitmap);

        // Tapping the preview brings back the editable label through restoreLabel.
        labelPreviewView.setTouchBounds(operationBounds, operationListener, new EmptyClickListener() {
          @Override
          public void onAction() {
            restoreLabel();
          }
        });
        labelPreviewView.attachAt(layout_operation, screenWidth / 2, screenHeight / 2);
      }
      setEditMode(EDIT_MODE_EMPTY);
    } else {
      // Reached when the label exists and is enabled but is not shown.
      restoreLabel();
    }
  }

  /**
   * Needs both the label and the preview to exist; it hides the preview and reopens the label for
   * editing.
   */
  private void restoreLabel() {
    labelPreviewView.setVisibility(View.GONE);
    labelView.setVisibility(View.VISIBLE);
    labelView.startEditing();
  }

  /**
   * hide label设置
   */
  public void hideLabelEditor() {
    // Commits any label text and re-enables the stickers by leaving label mode.
    if (labelView != null) {
      labelView.commitText();
    }
    setEditMode(EDIT_MODE_EMPTY);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Only a host that implements the listener becomes the callback; any other host leaves it
    // null.
    if (context instanceof VideoEditFragmentListener) {
      callback = (VideoEditFragmentListener) context;
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    callback = null;
  }

  public String getPaintColor() {
    // Returns an empty string when no canvas has been opened.
    if (paintView == null) {
      return "";
    }
    return paintView.getPainEmployColor();
  }

  /**
   * The same callback type serves as the onAttach callback and as the listener passed through
   * setOperationBounds to the editing views.
   */
  public interface VideoEditFragmentListener {

    void onLabelEdit();

    void onPaintEdit();

    void onLabelDeleted();

    void onViewRemoved(View view);
  }
}
