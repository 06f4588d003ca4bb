/*
 * Lists language names with a search filter and a single check mark for the chosen one.
 * allLanguages holds the full set given to setLanguages, and displayLanguages is what the rows
 * show. The Filter swaps displayLanguages for a matching subset and reports the new count to the
 * listener. The selection is kept by name in selectedLanguage, so it survives filtering, while
 * selectedIndex tracks the row where that name was last bound or clicked so the old check can be
 * cleared.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.myadapter;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyUtils;

import java.util.ArrayList;
import java.util.List;

public class ChangeLanguageAdapter extends RecyclerView.Adapter<ChangeLanguageAdapter.ViewHolder> implements Filterable {

    /**
     * Row of the previous selection, kept only long enough to redraw that row after a click.
     */
    private int lastSelectedIndex;
    /**
     * A position in displayLanguages, not in allLanguages, rewritten whenever the row with the
     * selected name is bound.
     */
    public int selectedIndex = 0;

    private ArrayList<String> displayLanguages = new ArrayList<>();
    private ArrayList<String> allLanguages = new ArrayList<>();
    /**
     * Starts as the localized auto label, so that entry shows as checked if it appears in the
     * list.
     */
    public String selectedLanguage = MyUtils.getAppString(R.string.auto);

    private Listener listener;


    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence text) {
                List<String> filteredList;
                // An empty query restores the full list object itself, not a copy.
                if (text.length() == 0) {
                    filteredList = allLanguages;
                } else {
                    // Lowercased here and trimmed in filterLanguages; matching is a substring
                    // test, so typing "en" keeps both English and French.
                    String filterPattern = text.toString().toLowerCase();
                    filteredList = filterLanguages(filterPattern);
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults filterResults) {
                // The cast holds because performFiltering stores either allLanguages or the
                // ArrayList built in filterLanguages.
                displayLanguages = (ArrayList<String>) filterResults.values;
                if (listener != null) {
                    listener.onCountChanged(displayLanguages.size());
                }
                // Full refresh, since filtering can add or remove any rows.
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        return displayLanguages.size();
    }

    @NonNull
    @Override
    public ChangeLanguageAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_language, parent, false);
        return new ViewHolder(v);
    }

    public String getSelectedLanguage() {
        return selectedLanguage;
    }

    @Override
    public void onBindViewHolder(@NonNull ChangeLanguageAdapter.ViewHolder holder, int position) {
        holder.bind(position);
    }

    /**
     * Expects str already lowercased, as performFiltering passes it; only each language name is
     * lowercased here.
     */
    public List<String> filterLanguages(String str) {
        str = str.trim();
        List<String> results = new ArrayList<>();
        for (String s : allLanguages) {
            if (s.toLowerCase().contains(str))
                results.add(s);
        }
        return results;
    }

    public void setLanguages(ArrayList<String> languages) {
        // The same list object backs both fields until the next filter result replaces
        // displayLanguages.
        allLanguages = languages;
        displayLanguages = languages;
        notifyDataSetChanged();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onCountChanged(int count);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Adapter position from the last bind, read later by the click handler.
         */
        private int position;

        ImageView checkIcon;
        TextView languageName;
        ConstraintLayout itemLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            checkIcon = itemView.findViewById(R.id.cb_selected_language);
            languageName = itemView.findViewById(R.id.tv_language);
            itemLayout = itemView.findViewById(R.id.ll_item_change_language);
        }

        public void bind(int position) {
            this.position = position;
            final String language = displayLanguages.get(position);
            languageName.setText(language);
            // Rows are matched by name through TextUtils.equals, which also treats two nulls as
            // equal.
            boolean checked = TextUtils.equals(language, selectedLanguage);
            if (checked) {
                // Refreshing selectedIndex on bind keeps it in step with the selected name after
                // filtering moves rows.
                selectedIndex = this.position;
                checkIcon.setVisibility(View.VISIBLE);
            } else {
                checkIcon.setVisibility(View.INVISIBLE);
            }
            checkIcon.setEnabled(checked);

            // A new listener is set on each bind so that it captures this row's language.
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedLanguage = language;
                    // Order matters. For example, if the selection is at row 2 and row 5 is
                    // tapped, 2 is saved first, selectedIndex becomes 5, and row 2 is rebound; its
                    // name no longer matches, so its check is hidden.
                    lastSelectedIndex = selectedIndex;
                    getOuter().selectedIndex = ViewHolder.this.position;
                    notifyItemChanged(lastSelectedIndex);
                    // The tapped row is not rebound; its check is shown directly.
                    checkIcon.setVisibility(View.VISIBLE);
                }
            });
        }

        final ChangeLanguageAdapter getOuter() {
            return ChangeLanguageAdapter.this;
        }
    }
}
