/*
 * Binds a list of strings to rows inflated from layout_lanuageitem, one name per row. Text and
 * spacing are scaled from the screen height. A touch on a row's frame turns it gray while pressed.
 * On release, the row's position goes to the listener set through setOnItemClickListener. The
 * adapter keeps the caller's list itself, so edits the caller makes and announces with
 * notifyDataSetChanged appear in the rows.
 */
package newpro.logic.com.my2021;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import newpro.logic.com.my2021.utils.lgUtil;

public class MyLanguageAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<String> names;
    private OnItemClickListener mClickListener;


    /**
     * This is an inner class so it can read the adapter's context for the screen height. Text is
     * 1.8% of the height, for example 36 px on a 2000 px screen.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public FrameLayout languageItemFl;

        public ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.languageName);
            languageItemFl = view.findViewById(R.id.languageItemFl);
            int height = lgUtil.getScreenH(context);
            name.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * 0.018f);

        }
    }

    public MyLanguageAdapter(Context context, List<String> names) {
        this.context = context;
        this.names = names;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout_ attributes on the XML root are not
        // applied. onBindViewHolder sets the row's layout params itself.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_lanuageitem, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int height = lgUtil.getScreenH(context);
        ViewHolder mHolder = (ViewHolder) holder;
        // Each row is full width, with a top offset of 0.5% of the screen height.
        lgUtil.setViewFLayout(0, height * 0.005f, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, mHolder.languageItemFl);
        mHolder.name.setText(names.get(position));

        // Gray while pressed or dragged. UP and CANCEL both clear the highlight; only UP reports the
        // item. Returning true consumes every event.
        mHolder.languageItemFl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        mHolder.languageItemFl.setBackgroundColor(context.getResources().getColor(R.color.gray));

                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mHolder.languageItemFl.setBackgroundColor(Color.TRANSPARENT);
                        if (action == MotionEvent.ACTION_UP && mClickListener != null) {
                            // position is the value captured when this row was bound. With no
                            // listener set, the release only clears the highlight.
                            mClickListener.onItemClick(position);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mHolder.languageItemFl.setBackgroundColor(context.getResources().getColor(R.color.gray));

                        break;
                }
                return true;
            }
        });

    }

    /**
     * Replaces any earlier listener. MainActivity sets it right after creating the adapter.
     */
    public void setOnItemClickListener(OnItemClickListener clickListener) {
        mClickListener = clickListener;
    }

    public static interface OnItemClickListener {
        public void onItemClick(int pos);
    }


    @Override
    public int getItemCount() {
        // The count follows the current size of the shared list.
        return names.size();
    }
}
