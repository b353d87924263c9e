/*
 * Turns a list of RecommendData into RecyclerView rows that MyLibraryGridViewHolder draws. The
 * source list is wrapped into a parallel list of RowTypeData, each row tagged with type 0 and
 * holding one item. That row list, not the source list, drives the item count, the view types and
 * the binding. Every setter that changes the source calls reflashList, which rebuilds the rows and
 * then tells the RecyclerView that everything changed. The callback Handler is given to each
 * holder at bind time, so it should be set before rows are bound.
 */
package com.elrotec.android.service.comicviewer.adapter.recycleview;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elrotec.android.service.comicviewer.adapter.recycleview.viewholder.BaseViewHolder;
import com.elrotec.android.service.comicviewer.adapter.recycleview.viewholder.MyLibraryGridViewHolder;
import com.elrotec.android.service.comicviewer.message.RecommendData;
import com.elrotec.android.service.comicviewer.object.data.RowTypeData;
import com.elrotec.android.service.comicviewer.util.LogUtil;

import java.util.ArrayList;

public class MyLibraryGridRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private static final String TAG = "MyLibraryGridRecyclerViewAdapter";

    public static final int VIEW_HOLDER_TYPE_MYLIBRARY_LIST = 0;
    private Context context;
    /**
     * Holds the caller's own list object, so clear and addRecommendDataArrayList change that same
     * list.
     */
    private ArrayList<RecommendData> m_RecommendDataArrayList;
    private Handler callBackHandler;
    /**
     * The rows actually displayed, rebuilt from the source list by initSetting; three items give
     * three rows at positions 0 to 2.
     */
    private ArrayList<RowTypeData> m_RowTypeList;

    public MyLibraryGridRecyclerViewAdapter(Context context, ArrayList<RecommendData> m_RecommendDataArrayList) {
        this.context = context;
        this.m_RecommendDataArrayList = m_RecommendDataArrayList;
        initSetting();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row gets a grid holder whatever getItemViewType reports.
        return MyLibraryGridViewHolder.newInstance(parent);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        try
        {
            if (m_RowTypeList != null && m_RowTypeList.size() > 0) {
                // Only row type 0 is handled; a row of any other type leaves the holder showing
                // whatever it last displayed.
                switch (m_RowTypeList.get(position).getRowType()) {
                    case VIEW_HOLDER_TYPE_MYLIBRARY_LIST:
                        ((MyLibraryGridViewHolder) holder).onBindView((RecommendData) m_RowTypeList.get(position).getObject(), callBackHandler);
                        break;
                }
            }
        }
        catch (Exception e)  {
            LogUtil.e(TAG, e.toString());
        }
    }

    @Override
    public int getItemCount() {
        return m_RowTypeList.size();
    }

    @Override
    public int getItemViewType(int position) {
        try
        {
            if (m_RowTypeList != null && m_RowTypeList.size() > 0) {
                return m_RowTypeList.get(position).getRowType();
            }
        }
        catch (Exception e)  {
            LogUtil.e(TAG, e.toString());
        }
        // Fallback for an empty row list or a failed lookup, matching the only holder type
        // onCreateViewHolder builds.
        return VIEW_HOLDER_TYPE_MYLIBRARY_LIST;
    }

    private void initSetting()
    {
        // A new list replaces the old one instead of clearing it, so a list obtained earlier from
        // getRowTypeList keeps the old rows.
        m_RowTypeList = new ArrayList<RowTypeData>();
        setRowData();
    }

    private void setRowData()
    {
        if (m_RecommendDataArrayList != null && m_RecommendDataArrayList.size() > 0) {
            RowTypeData _rowData = null;
            for (RecommendData myLibraryData: m_RecommendDataArrayList) {
                _rowData = new RowTypeData();
                _rowData.setRowType(VIEW_HOLDER_TYPE_MYLIBRARY_LIST);
                _rowData.setObject(myLibraryData);
                m_RowTypeList.add(_rowData);
            }
        }
    }

    public ArrayList<RowTypeData> getRowTypeList() {
        return m_RowTypeList;
    }

    public void setRowTypeList(ArrayList<RowTypeData> m_RowTypeList) {
        // Replaces the rows without notifying the RecyclerView or touching the source list; the
        // next reflashList rebuilds from the source and drops these rows.
        this.m_RowTypeList = m_RowTypeList;
    }

    public ArrayList<RecommendData> getRecommendDataArrayList() {
        return m_RecommendDataArrayList;
    }

    public void setRecommendDataArrayList(ArrayList<RecommendData> m_RecommendDataArrayList) {
        this.m_RecommendDataArrayList = m_RecommendDataArrayList;
        reflashList();
    }

    public void addRecommendDataArrayList(ArrayList<RecommendData> m_RecommendDataArrayList) {
        if (this.m_RecommendDataArrayList == null) {
            // With no list held yet, the given list is adopted by reference; otherwise its items
            // are appended to the held list.
            this.m_RecommendDataArrayList = m_RecommendDataArrayList;
        } else {
            this.m_RecommendDataArrayList.addAll(m_RecommendDataArrayList);
        }
        reflashList();
    }

    public void reflashList() {
        initSetting();
        // Rows are rebuilt before the full-change notification, so the RecyclerView reads the new
        // count when it queries again.
        notifyDataSetChanged();
    }

    public void clear() {
        if (m_RecommendDataArrayList != null && m_RecommendDataArrayList.size() > 0) {
            int size = m_RecommendDataArrayList.size();
            m_RecommendDataArrayList.clear();
            // keep the displayed rows in step with the removal notification
            if (m_RowTypeList != null) {
                m_RowTypeList.clear();
            }
            // With 3 items this reports positions 0 to 2 as removed, the count the rows had when
            // they were built from this list.
            notifyItemRangeRemoved(0, size);
        }
    }

    public Handler getCallBackHandler() {
        return callBackHandler;
    }

    public void setCallBackHandler(Handler callBackHandler) {
        this.callBackHandler = callBackHandler;
    }
}
