/*
 * Adapts a LinkedHashMap to a Spinner by position. getView and getDropDownView both go through
 * bind: it reuses the recycled view or inflates the layout, finds the text view, and writes the
 * value of the entry at that position. Both layouts start as the same resource. dropDownResource
 * is not final, so callers can change it after construction.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Spinner rows from a LinkedHashMap in insertion order: each row shows the entry's value, and
 * getItem returns the entry so callers can read its key. The map is read on every call, so it
 * may be refilled followed by notifyDataSetChanged.
 */
public class SpinnerAdapter<K, V> extends BaseAdapter {

    public final Context context;
    public final int resource;
    public int dropDownResource;
    public final LinkedHashMap<K, V> map;

    public SpinnerAdapter(Context context, int resource, LinkedHashMap<K, V> map) {
        this.context = context;
        this.resource = resource;
        this.dropDownResource = resource;
        this.map = map;
    }

    @Override
    public int getCount() {
        return map.size();
    }

    @Override
    public Map.Entry<K, V> getItem(int position) {
        // Copies the entry set into a new list on every call, so each lookup costs time in
        // proportion to the map size. A position at or past getCount throws
        // IndexOutOfBoundsException.
        return new ArrayList<>(map.entrySet()).get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, parent, resource);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, parent, dropDownResource);
    }

    // The android.R.layout spinner rows are a single TextView (text1).
    public View bind(int position, View convertView, ViewGroup parent, int layout) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(layout, parent, false);
        // If the root is not a TextView and has no text1 child, text is null and setText throws
        // NullPointerException.
        TextView text = view instanceof TextView ? (TextView) view : (TextView) view.findViewById(android.R.id.text1);
        // String.valueOf writes "null" for a null map value instead of failing.
        text.setText(String.valueOf(getItem(position).getValue()));
        return view;
    }
}
