/*
 * Shows a collapsible tree of packages and classes. It uses a RecyclerView inside a horizontal
 * scroll view, and each row is one entry of the flattened, static visibleNodes list. loadDexPaths
 * compares each dex path's enabled flag and file modification times with static caches. When
 * anything changed, or the store key differs, it clears the list and rebuilds the top level from a
 * ClassPath tree filled through DexParser and ClassPathCollector. toggleNode inserts sorted
 * children directly after a node, or removes the run of deeper rows that follows it.
 * toggleSelection and onKeyDown keep a single-item selection mode that changes how rows are bound.
 * Because the list and caches are static, every instance shares them.
 */
package dialog.box.expand.rewrite;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dialog.box.R;

import common.ClassFileCache;
import common.NodeClickHandler;

import java.io.File;
import java.io.IOException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.commons.io.FileUtils;

import timber.log.Timber;

/**
 * A FrameLayout that hosts the scroll view and list built in initViews; tree state lives in
 * visibleNodes and in each Node's level and isExpanded fields.
 */
public class ClassTreeView extends FrameLayout {

    public final static int DEFAULT_FLAGS = 0;
    /**
     * Static, so shared by every instance; list order is display order, and a node's descendants
     * always sit directly after it with a greater level.
     */
    private static final LinkedList<Node> visibleNodes = new LinkedList<>();// 当前可见节点
    /**
     * Maps an absolute file path to the last modification time isFileChanged saw for it.
     */
    private static final HashMap<String, Long> fileTimestamps = new HashMap<>();// 文件缓存
    /**
     * Maps a dex path to the enabled flag loadDexPaths last saw for it.
     */
    private static final HashMap<String, Boolean> dexPathStates = new HashMap<>();
    /**
     * Written at the end of loadDexPaths; a different key on the next call forces a full rebuild.
     */
    private static final AtomicReference<String> lastStoreKey = new AtomicReference<>("");
    /**
     * toggleSelection keeps this list at zero or one entries.
     */
    private final LinkedList<Node> selectedNodes = new LinkedList<>();
    private final ClassFileCache fileFilter;
    OnNodeClickListener clickListener;
    boolean selectionMode; //选择模式
    Drawable nodeOpenIcon;
    Drawable nodeCloseIcon;
    private RecyclerView recyclerView;
    private TreeAdapter adapter;
    private LinearLayoutManager layoutManager;
    private Drawable folderIcon;
    private Drawable fileIcon;
    private Drawable checkedIcon;
    private Drawable uncheckedIcon;
    private float checkIconSize = 16;        //多选框的大小 dp
    private float arrowIconSize = 12;        //箭头icon 大小 dp
    private float nodeIconSize = 24;        //文件icon 大小 dp
    /**
     * A negative value makes onBindViewHolder use nodeIconSize as the per-level indent.
     */
    private float indentWidth = -1;            //子节点的缩进距离 dp
    private float itemPaddingVertical = 4;    //节点item 上下间隔 dp
    private float textSize = 14;             //字体大小
    /**
     * Read by compareNodes; toggleNode skips sorting at 0, while loadDexPaths sorts anyway, and
     * compareNodes then returns 0 for all pairs so the stable sort keeps the original order.
     */
    private int sortMode = 3;                //排序方式：0 不排序，1 名称，2 时间，3 类型
    /**
     * Mode 1 orders by name with the default-locale Collator. Mode 2 and any unknown mode return
     * 0, so the stable sort keeps listing order. Mode 3 puts packages first, then orders by name;
     * for example, package "b" against class "a" gives -1.
     */
    public static int compareNodes(ClassTreeView treeView, Node file1, Node file2) {
        switch (treeView.sortMode) {
            case 1:
                // 比较名称
                int nameComparison = Collator.getInstance().compare(file1.name, file2.name);
                if (nameComparison != 0) {
                    return nameComparison;
                } else {
                    return 0;
                }
            case 2:
                // 比较时间
                return 0;
            case 3:
                // 比较类型
                if (file1.path.isPackage == file2.path.isPackage) {
                    int typeComparison = Collator.getInstance().compare(file1.name, file2.name);
                    if (typeComparison != 0) {
                        return typeComparison;
                    } else {
                        return 0;
                    }
                } else {
                    return file1.path.isPackage ? -1 : 1;
                }
        }
        return 0;
    }

    /**
     * Each constructor builds fileFilter before initViews, because createNode and toggleNode pass
     * it to listFiles.
     */
    public ClassTreeView(Context context) {
        super(context);
        fileFilter = new ClassFileCache(15);
        initViews();
    }

    public ClassTreeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        fileFilter = new ClassFileCache(16);
        initViews();
    }

    public ClassTreeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fileFilter = new ClassFileCache(14);
        initViews();
    }

    /**
     * Rounds to the nearest pixel; for example, 12dp at density 2.75 gives 33 + 0.5, which
     * truncates to 33.
     */
    static int dpToPx(ClassTreeView treeView, float dp) {
        // 将dp转换为像素
        return (int) (dp * treeView.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Builds the hierarchy this → MyScrollView → MyRecyclerView and loads the icons bound to rows.
     * Focusability lets onKeyDown receive the back key.
     */
    private void initViews() {

        this.setFocusable(true);
        this.setFocusableInTouchMode(true);

        folderIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_folder);
        fileIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_file);

        nodeOpenIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_node_open);
        nodeCloseIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_node_close);
        checkedIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_checked);
        uncheckedIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_unchecked);

        // 创建横向滚动视图
        MyScrollView horizontalScrollView = new MyScrollView(getContext());
        // Stretches the content to at least the scroll view's width, so short rows still fill the
        // visible area.
        horizontalScrollView.setFillViewport(true);
        this.addView(horizontalScrollView);
        // 配置RecyclerView
        recyclerView = new MyRecyclerView(getContext());
        recyclerView.setVerticalScrollBarEnabled(true);
        horizontalScrollView.addView(recyclerView);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        //创建TreeAdapter
        adapter = new TreeAdapter();
        recyclerView.setAdapter(adapter);


    }

    /**
     * Returns true the first time a path is seen or when its modification time differs from the
     * recorded one, and records the new time. A second call with no change therefore returns
     * false, so each change is reported once. Null files and directories give false, and an
     * IOException is rethrown unchecked.
     */
    private static boolean isFileChanged(File file) {
        try {
            if (file == null || file.isDirectory()) return false;
            long lastModified = FileUtils.lastModified(file);
            String filePath = file.getAbsolutePath();
            if (fileTimestamps.containsKey(filePath)) {
                Long lastRecordedModified = fileTimestamps.get(filePath);
                if (lastRecordedModified != null && lastRecordedModified.longValue() == lastModified) {
                    return false; // 文件未改变
                } else {
                    fileTimestamps.put(filePath, Long.valueOf(lastModified)); // 更新时间戳
                    return true; // 文件已改变
                }
            } else {
                fileTimestamps.put(filePath, Long.valueOf(lastModified)); // 记录新文件的时间戳
                return true; // 文件首次检查，视为已改变
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Roots get level 0 and children get the parent's level plus one. showIcon is set only for
     * packages that have children; an empty package keeps the default false.
     */
    private Node createNode(Node parent, String name, ClassPath file) {
        Node node = new Node(file, name);
        if (parent != null) {
            node.level = parent.level + 1;
        }
        if (file.isPackage) {
            CopyOnWriteArrayList<ClassPath> files = file.listFiles(fileFilter);
            if (files != null && files.size() > 0)
                node.showIcon = true;
        } else {
            node.showIcon = false;
        }
        return node;
    }

    /**
     * Clicking the selected node deselects it; clicking any other node replaces the selection.
     * Selection mode follows whether anything is selected, and every row is then rebound so the
     * check icons update.
     */
    static void toggleSelection(ClassTreeView treeView, Node node) {
        LinkedList<Node> selected = treeView.selectedNodes;
        if (selected.contains(node)) {
            selected.remove(node);
        } else {
            selected.clear();
            selected.add(node);
        }
        treeView.selectionMode = !selected.isEmpty();
        treeView.refreshList();
    }

    /**
     * Branches on isExpanded as it stands when called: false removes the descendants, and true
     * inserts the children. This method never writes isExpanded itself.
     */
    static void toggleNode(ClassTreeView treeView, TreeAdapter.MyViewHolder holder, Node node) {
        if (!node.isExpanded) {
            ImageView arrowIcon = holder.arrowIcon;


            // Rotates the arrow about its centre over 300 ms; on end the animation is cleared and
            // the closed icon is set, so the row keeps the final look without fillAfter.
            RotateAnimation rotateAnimation = new RotateAnimation(
                    0,
                    -90,
                    RotateAnimation.RELATIVE_TO_SELF,
                    0.5f,
                    RotateAnimation.RELATIVE_TO_SELF,
                    0.5f
            );
            rotateAnimation.setDuration(300);
            rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    arrowIcon.clearAnimation();
                    arrowIcon.setImageDrawable(treeView.nodeCloseIcon);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            // 启动动画
            arrowIcon.startAnimation(rotateAnimation);
            List<Node> itemToRemove = new ArrayList<>();
            // Descendants form the contiguous run after the node and end at the first row whose
            // level is not deeper. Example: a level-1 node at index 3 with levels 2 and 3 at
            // indexes 4–5 and level 1 at index 6 removes indexes 4–5 and notifies (4, 2).
            int startIndex = visibleNodes.indexOf(node) + 1;
            // 删除所有子节点
            for (int i = startIndex; i < visibleNodes.size(); i++) {
                Node currentNode = visibleNodes.get(i);
                if (currentNode.level <= node.level) {
                    break; // 返回上层
                }
                itemToRemove.add(currentNode);
            }
            if (!itemToRemove.isEmpty()) {
                // Node does not override equals, so removeAll matches by identity and only removes
                // these exact rows.
                visibleNodes.removeAll(itemToRemove);

                treeView.adapter.notifyItemRangeRemoved(startIndex, itemToRemove.size());
            }
        } else {
            ImageView arrowIcon = holder.arrowIcon;

            RotateAnimation rotateAnimation = new RotateAnimation(
                    0,
                    90,
                    RotateAnimation.RELATIVE_TO_SELF,
                    0.5f,
                    RotateAnimation.RELATIVE_TO_SELF,
                    0.5f
            );
            rotateAnimation.setDuration(300);
            rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    arrowIcon.clearAnimation();
                    arrowIcon.setImageDrawable(treeView.nodeOpenIcon);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            // 启动动画
            arrowIcon.startAnimation(rotateAnimation);
            // The position is taken before insertion; isLast records whether the node was the
            // final row, for the scroll below.
            int position = visibleNodes.indexOf(node);
            boolean isLast = position == visibleNodes.size() - 1;
            ClassPath file = node.path;
            Timber.tag("fly").d("addNode: dir:%s", file);

            //查询类、文件夹
            if (file.isPackage) {//文件夹
                // Children come from the ClassPath tree built during loading, so expanding does
                // not rescan the dex files.
                CopyOnWriteArrayList<ClassPath> files = file.listFiles(treeView.fileFilter);
                if (files != null && files.size() > 0) {

                    List<Node> newNodes = new ArrayList<>();
                    for (ClassPath child : files) {
                        Node newNode = treeView.createNode(node, child.getName(), child);
                        newNodes.add(newNode);
                    }
                    if (treeView.sortMode != 0) {
                        // Sorting happens before insertion, so the notified range already matches
                        // the final order.
                        Collections.sort(newNodes, (file1, file2) -> compareNodes(treeView, file1, file2));
                    }
                    // 将子节点添加到当前可见节点中
                    if (position < visibleNodes.size() - 1) {
                        visibleNodes.addAll(position + 1, newNodes);
                    } else {
                        visibleNodes.addAll(newNodes);

                    }
                    node.showIcon = true;
                    treeView.adapter.notifyItemRangeInserted(position + 1, newNodes.size());
                    // When the expanded node was the last row, it is scrolled to the top so its
                    // new children come into view.
                    if (isLast) {
                        treeView.layoutManager.scrollToPositionWithOffset(position, 0);
                    }
                } else {
                    // A package with no children hides its arrow, and only its own row is redrawn.
                    node.showIcon = false;
                    treeView.adapter.notifyItemChanged(position);
                }
            } else {//文件

                // Class leaves never show an arrow.
                node.showIcon = false;
                treeView.adapter.notifyItemChanged(position);


            }


        }

    }

    /**
     * Returns the single selected node's path, which may be a class rather than a package, or null
     * when nothing is selected.
     */
    public ClassPath getSelectedFolder() {
        if (selectedNodes.isEmpty()) return null;
        return selectedNodes.get(0).path;
    }

    /**
     * Builds a new list on every call; with the single-selection rule it holds at most one path.
     */
    public List<ClassPath> getSelectedFolderList() {
        List<ClassPath> folders = new ArrayList<>();
        for (Node node : selectedNodes) {
            folders.add(node.path);
        }
        return folders;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // In selection mode, back clears the selection and consumes the event; otherwise the event
        // goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && selectionMode) {
            selectedNodes.clear();
            selectionMode = false;
            refreshList();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A raw adapter whose rows are positions in the static visibleNodes list; every structural
     * change goes through the notify calls in toggleNode and loadDexPaths.
     */
    class TreeAdapter extends RecyclerView.Adapter {
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            //获取当前节点item
            MyViewHolder myHolder = (MyViewHolder) holder;
            // The position indexes the shared static list directly, so the list must not change
            // without a matching notify.
            Node node = visibleNodes.get(position);
            Timber.tag("fly").d("onBindViewHolder: node:%s", node);
            //设置 项内容
            myHolder.nameView.setText(node.name);
            myHolder.nameView.setTextSize(textSize);
            //设置文件 图标
            if (node.path.isPackage) {
                myHolder.typeIcon.setImageDrawable(folderIcon);
            } else {
                myHolder.typeIcon.setImageDrawable(fileIcon);
            }
            // In selection mode the arrow is removed; unselected rows use INVISIBLE for the check
            // so it still takes space and the names stay aligned.
            if (selectionMode) {
                myHolder.arrowIcon.setVisibility(View.GONE);
                if (selectedNodes.contains(node)) {
                    myHolder.checkIcon.setVisibility(View.VISIBLE);
                } else {
                    myHolder.checkIcon.setVisibility(View.INVISIBLE);
                }
                if (selectedNodes.contains(node)) {
                    myHolder.checkIcon.setImageDrawable(checkedIcon);
                    myHolder.itemLayout.setBackgroundResource(0);
                } else {
                    myHolder.checkIcon.setImageDrawable(uncheckedIcon);
                    myHolder.itemLayout.setBackgroundColor(0);
                }
            } else {
                myHolder.arrowIcon.setVisibility(node.showIcon ? View.VISIBLE : View.INVISIBLE);
                myHolder.checkIcon.setVisibility(View.GONE);
                myHolder.checkIcon.setImageDrawable(null);
                myHolder.itemLayout.setBackgroundColor(0);
            }
            //设置 展开/折叠 按钮
            myHolder.arrowIcon.setImageDrawable(node.isExpanded ? nodeOpenIcon : nodeCloseIcon);
            //设置层级缩进
            int indentPixels = dpToPx(ClassTreeView.this, indentWidth < 0 ? nodeIconSize : indentWidth);
            int leftPadding = dpToPx(ClassTreeView.this, 10) + node.level * indentPixels;
            // itemPaddingVertical is split evenly between top and bottom; 4dp at density 2 gives
            // 8px, so 4px each.
            int topPadding = dpToPx(ClassTreeView.this, itemPaddingVertical) / 2;
            int rightPadding = dpToPx(ClassTreeView.this, 10);
            int bottomPadding = dpToPx(ClassTreeView.this, itemPaddingVertical) / 2;
            myHolder.itemView.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
            //设置图标大小
            LinearLayout.LayoutParams fileLayoutParams = (LinearLayout.LayoutParams) myHolder.typeIcon.getLayoutParams();
            if (fileLayoutParams != null) {
                fileLayoutParams.width = dpToPx(ClassTreeView.this, nodeIconSize);
                fileLayoutParams.height = dpToPx(ClassTreeView.this, nodeIconSize);
                myHolder.typeIcon.requestLayout();
            }
            LinearLayout.LayoutParams arrowLayoutParams = (LinearLayout.LayoutParams) myHolder.arrowIcon.getLayoutParams();
            if (arrowLayoutParams != null) {
                arrowLayoutParams.width = dpToPx(ClassTreeView.this, arrowIconSize);
                arrowLayoutParams.height = dpToPx(ClassTreeView.this, arrowIconSize);
                myHolder.arrowIcon.requestLayout();
            }
            LinearLayout.LayoutParams checkLayoutParams = (LinearLayout.LayoutParams) myHolder.checkIcon.getLayoutParams();
            if (checkLayoutParams != null) {
                checkLayoutParams.width = dpToPx(ClassTreeView.this, checkIconSize);
                checkLayoutParams.height = dpToPx(ClassTreeView.this, checkIconSize);
                myHolder.checkIcon.requestLayout();
            }
            //监听 项点击事件
            myHolder.itemView.setOnClickListener(new NodeClickAction(this, node, position, myHolder));
        }

        @Override
        public int getItemCount() {
            return ClassTreeView.visibleNodes.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            //绘制行
            View view = LayoutInflater.from(getContext()).inflate(R.layout.tree_item_node, parent, false);
            return new MyViewHolder(view);
        }

        /**
         * Caches the child views of tree_item_node so onBindViewHolder does not look them up
         * again.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {

            ImageView checkIcon;

            ViewGroup itemLayout;
            ImageView typeIcon;
            ImageView arrowIcon;
            TextView nameView;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);

                checkIcon = itemView.findViewById(R.id.iv_check);
                arrowIcon = itemView.findViewById(R.id.iv_node);
                typeIcon = itemView.findViewById(R.id.iv_icon);
                nameView = itemView.findViewById(R.id.tv_name);
                itemLayout = itemView.findViewById(R.id.vg_item);
            }
        }
    }

    static class MyScrollView extends HorizontalScrollView {
        private float downX;
        private float downY;

        public MyScrollView(Context context) {
            super(context);

        }


        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            boolean result = super.onInterceptTouchEvent(ev);
            switch (ev.getAction() & ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    result = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    final float disX = Math.abs(ev.getX() - downX);
                    final float disY = Math.abs(ev.getY() - downY);
                    if (disX > 0 || disY > 0) {
                        if (disY >= disX) {
                            requestDisallowInterceptTouchEvent(true);
                        }
                    }
            }
            return result;
        }
    }

    private static class MyRecyclerView extends RecyclerView {
        public MyRecyclerView(@NonNull Context context) {
            super(context);
        }
    }

    @Keep
    public static class ClassPath {

        public String path;
        public DexBackedClassDefLife classDef;
        public boolean isPackage;//是否是包
        public String name;
        public String parentPath;
        public CopyOnWriteArrayList<ClassPath> children = new CopyOnWriteArrayList<>();

        public ClassPath(String path) {
            this(path, null, true);
        }

        public ClassPath(String path, DexBackedClassDefLife classDef) {
            this(path, classDef, true);
        }

        /**
         * Splits the path at the last dot: "a.b.C" gives name "C" and parent "a.b". A path with no
         * dot is its own name with a null parent, and a null path leaves both null, as with the
         * root built in loadDexPaths.
         */
        public ClassPath(String path, DexBackedClassDefLife classDef, boolean isFolder) {
            this.path = path;
            this.classDef = classDef;
            this.isPackage = isFolder;
            if (path == null) return;
            int lastDotIndex = path.lastIndexOf(".");
            if (lastDotIndex < 0) {
                this.name = path;
                this.parentPath = null;
            } else {
                this.name = path.substring(lastDotIndex + 1);
                this.parentPath = path.substring(0, lastDotIndex);
            }
        }

        public String getName() {
            return this.name;
        }

        public String getPath() {
            return this.path;
        }

        public String getParent() {
            return this.parentPath;
        }

        /**
         * Returns the live children list; the filter argument is not consulted.
         */
        public CopyOnWriteArrayList<ClassPath> listFiles(ClassFileFilter filter) {
            return children;
        }

        /**
         * Equality is by path only; a null path is never equal to anything, not even itself.
         */
        @Override
        public boolean equals(@Nullable Object obj) {
            if (!(obj instanceof ClassPath))
                return false;
            ClassPath other = (ClassPath) obj;
            if (this.path == null || other.path == null)
                return false;
            return this.path.equals(other.path);
        }

        @Override
        @NonNull
        public String toString() {
            return "ClassPath{" +
                    "path='" + path + '\'' +
                    ", name='" + name + '\'' +
                    ", parentPath='" + parentPath + '\'' +
                    ", isPackage=" + isPackage +
                    ", children.size=" + children.size() +
                    '}';
        }
    }

    /**
     * Orders packages before classes; two packages or two classes compare equal.
     */
    private static class NodeComparator implements Comparator<Node> {
        @Override
        public int compare(Node lhs, Node rhs) {
            if (lhs.path.isPackage && rhs.path.isPackage) {
                return 0;
            }
            if (lhs.path.isPackage && !rhs.path.isPackage) {
                return -1;
            }
            if (!lhs.path.isPackage && rhs.path.isPackage) {
                return 1;
            }
            return 0;
        }
    }

    public void loadDexPaths(DexPathDataStore data) {
        // A different store key alone is enough to force a rebuild, even when no file changed.
        boolean isReload = !data.getStoreKey().equals(lastStoreKey.get());
        int isChange = 0;
            // Every dex path is checked even after a change is found, so all caches are updated
            // for the next call.
            for (DexPath dex : data.getDexPaths()) {
                int isDexChange = 0;
                if (dex != null) {
                    if (dexPathStates.containsKey(dex.path)) {
                        if (dex.enabled != (boolean) dexPathStates.get(dex.path)) {
                            dexPathStates.put(dex.path, dex.enabled);
                            isDexChange = 1;
                        }
                    } else {
                        dexPathStates.put(dex.path, dex.enabled);
                        isDexChange = 1;//初始化
                    }
                }
                if (isDexChange == 1) {
                    Timber.tag("fly").d("isFileChange: dexPathChange:%s", dex.path);
                    isChange = 1;
                }
                File file = new File(dex.path);
                // For a directory, only its direct entries are checked; subdirectories make
                // isFileChanged return false.
                if (file.isDirectory()) {
                    File[] fileArr = file.listFiles();
                    if (fileArr != null) {
                        for (File subFile : fileArr) {
                            boolean isSubFileChange = isFileChanged(subFile);
                            if (isSubFileChange) {
                                Timber.tag("fly").d("isFileChange: subFile:%s", subFile.getAbsolutePath());
                                isChange = 1;
                            }
                        }
                    }
                } else {
                    boolean isFileChange = isFileChanged(file);
                    if (isFileChange) {
                        Timber.tag("fly").d("isFileChange: File:%s", file.getAbsolutePath());
                        isChange = 1;
                    }
                }
            }
        // Rebuild when a flag or file changed, or when the store key differs; otherwise the
        // existing rows and their expansion state are kept.
        boolean reload = isChange == 0 ? isReload : true;
        LinkedList<Node> visibleNodesList = visibleNodes;
        if (reload) {
            visibleNodesList.clear();
        }
        // The list is also rebuilt whenever it is empty, such as on the first load. The collector
        // fills allPath's children, which become level-0 rows.
        if (visibleNodesList.size() == 0) {
            ClassPath allPath = new ClassPath(null);
            DexParser.loadDexClasses(getContext(), data, (new ClassPathCollector(ClassTreeView.this, data, allPath)));
            for (ClassPath path : allPath.children) {
                visibleNodesList.add(createNode(null, path.getName(), path));
            }
            Collections.sort(visibleNodesList, (file1, file2) -> compareNodes(this, file1, file2));
            adapter.notifyDataSetChanged();
        }
        // Recorded last, so the key comparison on the next call refers to the data just shown.
        lastStoreKey.set(data.getStoreKey());
    }

    public void setOnNodeClickListener(NodeClickHandler clickHandler) {
        this.clickListener = clickHandler;
    }

    /**
     * Rebinds every visible row without structural changes; used after selection changes.
     */
    public void refreshList() {
        RecyclerView.Adapter adapter = this.adapter;
        if (adapter != null) {
            adapter.notifyItemRangeChanged(0, ClassTreeView.visibleNodes.size());
        }
    }

    public interface ClassFileFilter {

    }

    public interface OnNodeCheckedListener {

    }

    /**
     * Per-row display state: level is the depth from the roots (0), isExpanded picks the arrow
     * icon and the toggleNode branch, and showIcon controls whether the arrow is visible outside
     * selection mode.
     */
    static class Node {
        String name;           // 节点名称，例如文件名或类名
        ClassPath path;         // 节点路径，例如文件目录路径
        int level;
        boolean isExpanded; // 展开状态，用于文件夹/目录节点
        boolean showIcon;

        public Node(
                ClassPath file,
                String name
        ) {
            this.name = name;
            this.path = file;
        }

        @Override
        @NonNull
        public String toString() {
            return "Node{" +
                    "name='" + name + '\'' +
                    ", path=" + path +
                    ", level=" + level +
                    ", isExpanded=" + isExpanded +
                    ", isShowNodeIcon=" + showIcon +
                    '}';
        }
    }

    /**
     * Callback reporting the tree view, row position, path and whether the click was long.
     */
    public interface OnNodeClickListener {
        void onNodeClick(ClassTreeView node, int Pos, ClassPath path, boolean longClick);
    }

}
