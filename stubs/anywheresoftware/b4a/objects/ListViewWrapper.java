// Stand-in for the B4A runtime's ListViewWrapper (not the real runtime): rows of one or two lines
// (and a bitmap), styled by the layouts' template labels, raising itemclick and itemlongclick with
// the row's position and value.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;

public class ListViewWrapper extends ViewWrapper<ListView> {
	private final ArrayList<Object[]> items = new ArrayList<Object[]>();
	private SingleLineLayout singleLine;
	private TwoLinesLayout twoLines;
	private TwoLinesAndBitmapLayout twoLinesAndBitmap;
	private Adapter adapter;

	/** The look of one kind of row: its labels are templates copied into each row. */
	public static class SingleLineLayout {
		public LabelWrapper Label = new LabelWrapper();
		int itemHeight = -2;

		public void setItemHeight(int height) {
			itemHeight = height;
		}

		public int getItemHeight() {
			return itemHeight;
		}
	}

	public static class TwoLinesLayout extends SingleLineLayout {
		public LabelWrapper SecondLabel = new LabelWrapper();
	}

	public static class TwoLinesAndBitmapLayout extends TwoLinesLayout {
		public ImageViewWrapper ImageView = new ImageViewWrapper();
	}

	@Override
	protected ListView makeView(BA ba) {
		return new ListView(ba.context);
	}

	@Override
	public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
		super.innerInitialize(ba, eventName, keepOldObject);
		items.clear(); // the rows belong to the view: a view that a layout loads anew starts empty
		android.content.Context c = getObject().getContext();
		singleLine = new SingleLineLayout();
		twoLines = new TwoLinesLayout();
		twoLinesAndBitmap = new TwoLinesAndBitmapLayout();
		for (SingleLineLayout l : new SingleLineLayout[] { singleLine, twoLines, twoLinesAndBitmap }) {
			l.Label.setObject(new TextView(c));
			l.Label.getObject().setTextSize(20);
			if (l instanceof TwoLinesLayout) {
				((TwoLinesLayout) l).SecondLabel.setObject(new TextView(c));
				((TwoLinesLayout) l).SecondLabel.getObject().setTextSize(14);
			}
		}
		twoLinesAndBitmap.ImageView.setObject(new ImageView(c));
		adapter = new Adapter();
		getObject().setAdapter(adapter);
		getObject().setOnItemClickListener((parent, view, position, id) -> ba.raiseEventFromUI(getObject(), eventName + "_itemclick", position, items.get(position)[4]));
		if (ba.subExists(eventName + "_itemlongclick"))
			getObject().setOnItemLongClickListener((parent, view, position, id) -> {
				ba.raiseEventFromUI(getObject(), eventName + "_itemlongclick", position, items.get(position)[4]);
				return true;
			});
	}

	public SingleLineLayout getSingleLineLayout() {
		return singleLine;
	}

	public TwoLinesLayout getTwoLinesLayout() {
		return twoLines;
	}

	public TwoLinesAndBitmapLayout getTwoLinesAndBitmap() {
		return twoLinesAndBitmap;
	}

	private void add(SingleLineLayout layout, CharSequence text1, CharSequence text2, Bitmap bitmap, Object value) {
		items.add(new Object[] { layout, text1, text2, bitmap, value });
		adapter.notifyDataSetChanged();
	}

	public void AddSingleLine(CharSequence text) {
		add(singleLine, text, null, null, text.toString());
	}

	public void AddSingleLine2(CharSequence text, Object value) {
		add(singleLine, text, null, null, value);
	}

	public void AddTwoLines(CharSequence text1, CharSequence text2) {
		add(twoLines, text1, text2, null, text1.toString());
	}

	public void AddTwoLines2(CharSequence text1, CharSequence text2, Object value) {
		add(twoLines, text1, text2, null, value);
	}

	public void AddTwoLinesAndBitmap(CharSequence text1, CharSequence text2, Bitmap bitmap) {
		add(twoLinesAndBitmap, text1, text2, bitmap, text1.toString());
	}

	public void AddTwoLinesAndBitmap2(CharSequence text1, CharSequence text2, Bitmap bitmap, Object value) {
		add(twoLinesAndBitmap, text1, text2, bitmap, value);
	}

	public void Clear() {
		items.clear();
		adapter.notifyDataSetChanged();
	}

	public int getSize() {
		return items.size();
	}

	/** The value of row index. */
	public Object GetItem(int index) {
		return items.get(index)[4];
	}

	public void RemoveAt(int index) {
		items.remove(index);
		adapter.notifyDataSetChanged();
	}

	public void SetSelection(int position) {
		getObject().setSelection(position);
	}

	private static void style(TextView row, TextView template) {
		// Only the template label's text colours, text size and background reach the rows in this
		// stub; B4A's ListView also applies other template settings, such as the label's Gravity
		// and Typeface.
		row.setTextColor(template.getTextColors());
		row.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, template.getTextSize());
		row.setBackground(template.getBackground());
	}

	private class Adapter extends BaseAdapter {
		public int getCount() {
			return items.size();
		}

		public Object getItem(int position) {
			return items.get(position)[4];
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			Object[] item = items.get(position);
			SingleLineLayout layout = (SingleLineLayout) item[0];
			android.content.Context c = parent.getContext();
			LinearLayout row = new LinearLayout(c);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, layout.itemHeight));
			// The bitmap is added at its own size, because this stub never reads the
			// TwoLinesAndBitmap template ImageView; in B4A, that ImageView's width and height set
			// the picture's size in each row.
			if (item[3] != null) {
				ImageView iv = new ImageView(c);
				iv.setImageBitmap((Bitmap) item[3]);
				row.addView(iv);
			}
			LinearLayout texts = new LinearLayout(c);
			texts.setOrientation(LinearLayout.VERTICAL);
			row.addView(texts);
			TextView t1 = new TextView(c);
			t1.setText((CharSequence) item[1]);
			style(t1, layout.Label.getObject());
			texts.addView(t1);
			if (layout instanceof TwoLinesLayout) {
				TextView t2 = new TextView(c);
				t2.setText((CharSequence) item[2]);
				style(t2, ((TwoLinesLayout) layout).SecondLabel.getObject());
				texts.addView(t2);
			}
			return row;
		}
	}
}
