/*
 * Grid of collage templates that opens an editor for the one tapped. onCreateView picks the
 * template list from the type argument, the anonymous adapter draws each entry's preview bitmap,
 * and onItemClick uses the same entry as an ILayout to build the launch intent. Every entry
 * therefore has to be both an IOperation and an ILayout.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.TemplateActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.AppUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.CfManager;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.TemplateGenerator;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.IOperation;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.collage.ILayout;

import java.io.File;
import java.util.List;

public class TemplateFragment extends Fragment implements AdapterView.OnItemClickListener {
    private int templateType;
    /**
     * Raw list filled in onCreateView; it stays null for an unknown template type.
     */
    private List templates;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_template, container, false);
        // Devices allowing few textures get smaller templates
        int numOfTextures = CfManager.getInstance().getInt("PREF_MAX_NUM_OF_TEXTURE", 0) <= 8 ? 4 : 10;
        // The limit above is 4 when the preference is unset (read as 0) or at most 8, and 10 from
        // 9 upward. Type 2 passes that limit to getTemplatesUpTo, type 1 takes every template, and
        // any other value leaves templates null, so getCount returns 0.
        this.templateType = getArguments().getInt("INTENT_TEMPLATE_TYPE");
        switch (this.templateType) {
            case 1:
                this.templates = TemplateGenerator.getTemplates();
                break;
            case 2:
                this.templates = TemplateGenerator.getTemplatesUpTo(numOfTextures);
                break;
        }
        GridView gridView = view.findViewById(R.id.ops_gv);
        gridView.setAdapter(new BaseAdapter() {
            public int getCount() {
                if (TemplateFragment.this.templates == null) {
                    return 0;
                }
                return TemplateFragment.this.templates.size();
            }

            // Returns null, so onItemClick looks the entry up in templates by position instead.
            public Object getItem(int position) {
                return null;
            }

            public long getItemId(int position) {
                return (long) position;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are recycled, so only the preview image is reset for each position.
                if (convertView == null) {
                    convertView = ((LayoutInflater) TemplateFragment.this.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.part_operation, null);
                }
                IOperation operation = (IOperation) TemplateFragment.this.templates.get(position);
                ((ImageView) convertView.findViewById(R.id.operation_iv)).setImageBitmap(operation.getBitmap());
                return convertView;
            }
        });
        gridView.setOnItemClickListener(this);
        return view;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ILayout imageOpe = (ILayout) this.templates.get(position);
        // The host must be a TemplateActivity; activityFor chooses which activity class opens this
        // layout.
        Intent intent = new Intent(getActivity(), ((TemplateActivity) getActivity()).activityFor(imageOpe));
        // The output file goes in the save directory and is named from a timestamp plus .jpg.
        intent.putExtra("INTENT_FILE", new File(AppUtils.getInstance().getSaveDirectory(), AppUtils.getTimestamp() + ".jpg"));
        intent.putExtra("INTENT_TEMPLATE_INDEX", imageOpe.getTemplateIndex());
        // An array of imageCount null File slots, e.g. four nulls for a four-image layout.
        intent.putExtra("INTENT_FILES", new File[imageOpe.getImageCount()]);
        startActivity(intent);
    }
}
