/*
 * Builds a dialog entirely in code from Builder settings. It is a vertical white panel with
 * rounded corners holding an optional title, a text row per message, and an end-aligned button
 * row. The constructor lays everything out once, and show displays it. Row taps and button taps
 * call their listener if one is set, then dismiss.
 */
package cn.tornevia.hairdresser.mddialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tornevia.hairdresser.R;
import cn.tornevia.hairdresser.util.WindowUtil;

/**
 * A plain dialog: a title, one row per message and a negative and a positive button. A tapped row
 * tells the item listener its index, a button runs its listener; both then dismiss.
 */
public class MDDialog {
    private Dialog dialog;

    /**
     * The constructor is private, so Builder.create is the only way to build a dialog, and each
     * call makes a new Dialog.
     */
    private MDDialog(final Builder builder) {
        Context context = builder.context;
        dialog = new Dialog(context);
        // Android requires the window feature to be requested before any content is set, so this
        // line must stay ahead of setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // One 16 dp padding value is used for the title, the rows and the buttons; the title uses
        // half of it at its bottom.
        int padding = WindowUtil.dp2px(context, 16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(WindowUtil.dp2px(context, builder.backgroundCornerRadius));
        root.setBackground(background);

        // showTitle defaults to true, so without setTitle a title row still appears. Its text is
        // null, which shows as empty, but its padding still takes space.
        if (builder.showTitle) {
            TextView title = new TextView(context);
            title.setText(builder.title);
            title.setTextSize(18);
            title.setTextColor(builder.primaryTextColor);
            title.setPadding(padding, padding, padding, padding / 2);
            root.addView(title);
        }
        // Both a null and an empty messages array give a dialog with no rows.
        if (builder.messages != null) {
            for (int i = 0; i < builder.messages.length; i++) {
                TextView row = new TextView(context);
                row.setText(builder.messages[i]);
                row.setTextSize(16);
                row.setTextColor(Color.DKGRAY);
                row.setPadding(padding, padding, padding, padding);
                // When rows are not clickable they get no listener, so tapping a row neither
                // reports an index nor dismisses the dialog.
                if (builder.contentViewClickable) {
                    // i is copied into a final local so each row's listener reports its own index,
                    // 0 for the first row.
                    final int index = i;
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The item listener is read from the builder at tap time, so setting
                            // it on the builder after create still takes effect. The button
                            // listeners, by contrast, are fixed when the buttons are built.
                            if (builder.onItemClickListener != null) {
                                builder.onItemClickListener.onItemClicked(index);
                            }
                            dialog.dismiss();
                        }
                    });
                }
                root.addView(row);
            }
        }
        // showButtons false drops the whole row, whatever the separate negative and positive flags
        // say.
        if (builder.showButtons) {
            LinearLayout buttons = new LinearLayout(context);
            buttons.setGravity(Gravity.END);
            // The negative button is added first, so with END gravity it sits to the left of the
            // positive one.
            if (builder.showNegativeButton) {
                buttons.addView(createButton(context, R.string.mddialog_negative, builder.primaryTextColor,
                        builder.negativeListener, padding));
            }
            if (builder.showPositiveButton) {
                buttons.addView(createButton(context, R.string.mddialog_positive, builder.primaryTextColor,
                        builder.positiveListener, padding));
            }
            root.addView(buttons);
        }
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        // A transparent window background stops the window's default frame showing around the
        // white panel, so the rounded corners are visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The width is the smaller of the screen width and widthMaxDp. With the default 320 dp at
        // density 3 that is 960 px, so a 720 px screen gets 720 px.
        window.setLayout(Math.min(WindowUtil.getScreenWidth(context), WindowUtil.dp2px(context, builder.widthMaxDp)),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private TextView createButton(Context context, int textId, int color, final View.OnClickListener listener, int padding) {
        TextView button = new TextView(context);
        button.setText(textId);
        button.setTextSize(16);
        button.setTextColor(color);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed; the button still dismisses the dialog.
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        return button;
    }

    public void show() {
        dialog.show();
    }

    public interface OnItemClickListener {
        void onItemClicked(int index);
    }

    public static class Builder {
        private Context context;
        private String[] messages;
        private String title;
        private OnItemClickListener onItemClickListener;
        /**
         * The corner radius and the maximum width are in dp and are turned into pixels only when
         * the dialog is built.
         */
        private int backgroundCornerRadius = 4;
        private int widthMaxDp = 320;
        private boolean showTitle = true;
        private boolean showButtons = true;
        private boolean showNegativeButton = true;
        private boolean showPositiveButton = true;
        /**
         * The same colour is used for the title and both button labels; message rows are always
         * dark grey.
         */
        private int primaryTextColor = 0xFFFF6B52;
        private View.OnClickListener negativeListener;
        private View.OnClickListener positiveListener;
        /**
         * This flag defaults to true, so rows dismiss the dialog on tap unless it is turned off.
         */
        private boolean contentViewClickable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessages(String[] messages) {
            this.messages = messages;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
            return this;
        }

        public Builder setBackgroundCornerRadius(int dp) {
            this.backgroundCornerRadius = dp;
            return this;
        }

        public Builder setWidthMaxDp(int widthMaxDp) {
            this.widthMaxDp = widthMaxDp;
            return this;
        }

        public Builder setShowTitle(boolean showTitle) {
            this.showTitle = showTitle;
            return this;
        }

        public Builder setShowButtons(boolean showButtons) {
            this.showButtons = showButtons;
            return this;
        }

        public Builder setPrimaryTextColor(int color) {
            this.primaryTextColor = color;
            return this;
        }

        public Builder setNegativeButton(View.OnClickListener listener) {
            this.negativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(View.OnClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public Builder setShowNegativeButton(boolean show) {
            this.showNegativeButton = show;
            return this;
        }

        public Builder setShowPositiveButton(boolean show) {
            this.showPositiveButton = show;
            return this;
        }

        public Builder setContentViewClickable(boolean clickable) {
            this.contentViewClickable = clickable;
            return this;
        }

        public MDDialog create() {
            return new MDDialog(this);
        }
    }
}
