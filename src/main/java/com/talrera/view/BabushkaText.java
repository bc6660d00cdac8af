package com.talrera.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A TextView made of pieces, each with its own colour: reset(), addPiece(...) for each part, then
 * display() to show them one after another.
 */
public class BabushkaText extends AppCompatTextView {

    private final List<Piece> pieces = new ArrayList<>();

    public BabushkaText(Context context) {
        this(context, null);
    }

    public BabushkaText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addPiece(Piece piece) {
        pieces.add(piece);
    }

    /** Drops all pieces; the text shown stays until display(). */
    public void reset() {
        pieces.clear();
    }

    public void display() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (Piece piece : pieces) {
            int start = builder.length();
            builder.append(piece.text);
            if (piece.textColor != null) {
                builder.setSpan(new ForegroundColorSpan(piece.textColor), start, builder.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(builder);
    }

    /** One part of the text; without a colour it takes the view's own. */
    public static class Piece {

        private final String text;
        private final Integer textColor;

        private Piece(Builder builder) {
            this.text = builder.text == null ? "" : builder.text;
            this.textColor = builder.textColor;
        }

        public static class Builder {

            private final String text;
            private Integer textColor;

            public Builder(String text) {
                this.text = text;
            }

            public Builder textColor(int textColor) {
                this.textColor = textColor;
                return this;
            }

            public Piece build() {
                return new Piece(this);
            }
        }
    }
}
