/*
 * Draws the presenter's row list in a RecyclerView. The row count and view types come from the
 * presenter, and the type picks one of three layouts. Binding fills picture rows, section headers,
 * or the summary row, whose label comes from the ItemBatch and whose count text reads scanning or
 * found with type 1's count. Clicks go back to the presenter: a checkbox toggles its file, a
 * picture opens a preview, and a header's select-all toggles its whole section.
 */
package com.special.picturerecovery.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.special.picturerecovery.R;
import com.special.picturerecovery.RecoveryPresenter;
import com.special.picturerecovery.loader.ImageLoader;
import com.special.picturerecovery.scan.ErrorMessages;
import com.special.picturerecovery.scan.ItemBatch;
import com.special.picturerecovery.scan.ItemRecord;
import com.special.picturerecovery.scan.RecoverableFile;
import com.special.picturerecovery.scan.ScanManager;
import com.special.picturerecovery.scan.ScanWorker;

// Rows of the result grid: view type 1 the scan summary, 4 a section header, 5 a picture
public class RecoveryResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final RecoveryPresenter presenter;

    public RecoveryResultAdapter(RecoveryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        return presenter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // The record's itemType picks the layout; any type other than 4 or 5 gets the summary
        // layout.
        return presenter.getItem(position).itemType;
    }

    @Override
    public long getItemId(int position) {
        // The record's identity hash, so the same object keeps its id across refreshes;
        // RecyclerView uses it only when stable ids are enabled.
        return System.identityHashCode(presenter.getItem(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 5 ? R.layout.pic_recovery_item_picture
                : viewType == 4 ? R.layout.pic_recovery_item_header : R.layout.pic_recovery_item_batch;
        // An anonymous subclass, because ViewHolder is abstract; child views are looked up at bind
        // time.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ItemRecord item = presenter.getItem(position);
        View v = holder.itemView;
        if (item instanceof RecoverableFile) {
            final RecoverableFile file = (RecoverableFile) item;
            ImageView picture = v.findViewById(R.id.iv_picture);
            // The picture is requested at the row's layout height in both dimensions.
            int size = v.getLayoutParams().height;
            ImageLoader.display(ImageDownloader.Scheme.FILE.wrap(file.getPath()), picture, null, false, size, size);
            CheckBox check = v.findViewById(R.id.cb_check);
            check.setChecked(file.checked);
            // Listeners are set again at every bind, so a recycled row acts on the file it now
            // shows.
            check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.toggle(file);
                }
            });
            picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.preview(file);
                }
            });
            // The recovered label shows only for files marked recovered.
            v.findViewById(R.id.tv_recovered).setVisibility(file.recovered ? View.VISIBLE : View.GONE);
        } else if (item instanceof ScanWorker.Header) {
            // Types of 1000 and above show an ErrorMessages text, and lower types show the section
            // name; the count is the number of file rows directly after this header.
            ScanWorker.Header header = (ScanWorker.Header) item;
            ((TextView) v.findViewById(R.id.tv_header_title)).setText(header.type >= 1000 ? ErrorMessages.messageFor(header.type) : ScanManager.typeName(header.type));
            ((TextView) v.findViewById(R.id.tv_header_count)).setText(v.getContext().getString(R.string.pic_recovery_count, presenter.sectionFiles(position).size()));
            v.findViewById(R.id.tv_select_all).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, because rows may have shifted since this
                    // holder was bound.
                    presenter.toggleSection(holder.getAdapterPosition());
                }
            });
        } else if (item instanceof ItemBatch) {
            ((TextView) v.findViewById(R.id.tv_batch_label)).setText(((ItemBatch) item).label());
            ((TextView) v.findViewById(R.id.tv_batch_count)).setText(v.getContext().getString(
                    presenter.isScanning() ? R.string.pic_recovery_scanning : R.string.pic_recovery_found, presenter.foundCount()));
        }
    }
}
