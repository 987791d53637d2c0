/*
 * Binds one home video to a focusable cell, loading its image into the child image view and its
 * name into the title. A click asks the hosting MainActivity to play the video, with a history
 * entry stamped with the current time.
 */
package yusi.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import yusi.R;
import yusi.data.db.HistoryInfo;
import yusi.struct.impl.StructHome;
import yusi.ui.impl.MainActivity;
import yusi.util.ImageLoader;
import yusi.util.TimeUtil;

/**
 * A cell of the home grid: the video's image and name; enter plays it.
 */
public class ItemMain extends RatioLayout implements View.OnClickListener {
    private StructHome.StructBean.DataBean.VideoBean video;

    public ItemMain(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setOnClickListener(this);
    }

    public void bind(StructHome struct, int position) {
        // The position must name a video within the struct's count, because the item is cast to
        // the video bean.
        video = (StructHome.StructBean.DataBean.VideoBean) struct.getItem(position);
        ImageLoader.with(getContext()).load(video.image).into((ImageView) findViewById(R.id.image));
        ((TextView) findViewById(R.id.title)).setText(video.name);
    }

    @Override
    public void onClick(View view) {
        // Clicks that come before bind, or in a context other than MainActivity, are ignored.
        if (video != null && getContext() instanceof MainActivity) {
            ((MainActivity) getContext()).play(new HistoryInfo(video.artist, video.artist, video.id, video.name, video.image, TimeUtil.now()));
        }
    }
}
