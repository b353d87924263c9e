/*
 * Turns a list of MyLibraryData into RecyclerView rows that MyLibraryViewHolder draws. The source
 * list is wrapped into a parallel list of RowTypeData, each row tagged with type 0, and those rows
 * drive the count, the view types and the binding. A delete-mode flag and a callback Handler are
 * passed to each holder when it is bound. Changes made through the setters rebuild the rows at
 * once but post the change notification to the calling thread's Looper, so the RecyclerView
 * redraws only after the current message finishes.
 */
package com.elrotec.android.service.comicviewer.adapter.recycleview;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elrotec.android.service.comicviewer.adapter.recycleview.viewholder.BaseViewHolder;
import com.elrotec.android.service.comicviewer.adapter.recycleview.viewholder.MyLibraryViewHolder;
import com.elrotec.android.service.comicviewer.object.data.MyLibraryData;
import com.elrotec.android.service.comicviewer.object.data.RowTypeData;
import com.elrotec.android.service.comicviewer.util.LogUtil;

import java.util.ArrayList;

public class MyLibraryRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private static final String TAG = "MyLibraryRecyclerViewAdapter";

    public static final int VIEW_HOLDER_TYPE_MYLIBRARY_LIST = 0;
    private Context context;
    /**
     * Holds the caller's own list object, so clear and addMyLibraryDataArrayList change that same
     * list.
     */
    private ArrayList<MyLibraryData> m_MyLibraryDataArrayList;
    /**
     * Read only at bind time; changing it through setDeleteMod alters a row only when that row is
     * bound again.
     */
    private boolean isDeleteMod = false;
    private Handler callBackHandler;
    private ArrayList<RowTypeData> m_RowTypeList;

    public MyLibraryRecyclerViewAdapter(Context context, ArrayList<MyLibraryData> m_MyLibraryDataArrayList) {
        this.context = context;
        this.m_MyLibraryDataArrayList = m_MyLibraryDataArrayList;
        initSetting();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row gets a MyLibraryViewHolder whatever getItemViewType
        // reports.
        return MyLibraryViewHolder.newInstance(parent);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        try
        {
            if (m_RowTypeList != null && m_RowTypeList.size() > 0) {
                // Only row type 0 is handled; a row of any other type leaves the holder showing
                // its previous content.
                switch (m_RowTypeList.get(position).getRowType()) {
                    case VIEW_HOLDER_TYPE_MYLIBRARY_LIST:
                        ((MyLibraryViewHolder) holder).onBindView((MyLibraryData) m_RowTypeList.get(position).getObject(), isDeleteMod, callBackHandler);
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
        if (m_MyLibraryDataArrayList != null && m_MyLibraryDataArrayList.size() > 0) {
            RowTypeData _rowData = null;
            for (MyLibraryData myLibraryData: m_MyLibraryDataArrayList) {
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

    public ArrayList<MyLibraryData> getMyLibraryDataArrayList() {
        return m_MyLibraryDataArrayList;
    }

    public void setMyLibraryDataArrayList(ArrayList<MyLibraryData> m_MyLibraryDataArrayList) {
        this.m_MyLibraryDataArrayList = m_MyLibraryDataArrayList;
        reflashList();
    }

    public void addMyLibraryDataArrayList(ArrayList<MyLibraryData> m_MyLibraryDataArrayList) {
        if (this.m_MyLibraryDataArrayList == null) {
            // With no list held yet, the given list is adopted by reference; otherwise its items
            // are appended to the held list.
            this.m_MyLibraryDataArrayList = m_MyLibraryDataArrayList;
        } else {
            this.m_MyLibraryDataArrayList.addAll(m_MyLibraryDataArrayList);
        }
        reflashList();
    }

    public void reflashList() {
        initSetting();
        // Handler() binds to the calling thread's Looper, so this must be called on a thread that
        // has one; until the posted message runs, getItemCount already returns the new row count.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    public void clear() {
        if (m_MyLibraryDataArrayList != null && m_MyLibraryDataArrayList.size() > 0) {
            int size = m_MyLibraryDataArrayList.size();
            m_MyLibraryDataArrayList.clear();
            // keep the displayed rows in step with the removal notification
            if (m_RowTypeList != null) {
                m_RowTypeList.clear();
            }
            // With 3 items this reports positions 0 to 2 as removed, right away and not posted,
            // unlike reflashList.
            notifyItemRangeRemoved(0, size);
        }
    }

    public Handler getCallBackHandler() {
        return callBackHandler;
    }

    public void setCallBackHandler(Handler callBackHandler) {
        this.callBackHandler = callBackHandler;
    }

    public boolean isDeleteMod() {
        return isDeleteMod;
    }

    public void setDeleteMod(boolean deleteMod) {
        // No notification is sent, so a caller wanting the visible rows to switch mode must
        // refresh afterwards, for example with reflashList.
        isDeleteMod = deleteMod;
    }
}
