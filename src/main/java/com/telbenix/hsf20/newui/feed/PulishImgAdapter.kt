/*
 * Shows a list of image paths as thumbnails in a RecyclerView and, in add mode, appends one extra
 * "add" cell while fewer than maxNum images are present. getItemCount and getItemViewType together
 * decide whether the last position is that add cell, and onCreateViewHolder inflates the matching
 * layout. onBindViewHolder loads each path with Glide and forwards add, preview and delete clicks
 * to the listener set through setOnMyClickListener. Setters change mode and icon fields only, so
 * the list reflects them once the adapter rebinds.
 */
package com.telbenix.hsf20.newui.feed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.telbenix.hsf20.R
import com.bumptech.glide.Glide
import com.kproduce.roundcorners.RoundImageView

//发布图片的适配器
class PulishImgAdapter(var data: List<String>, maxNum: Int, isAdd: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var mRecyclerView: RecyclerView? =null
    private var isAdd: Boolean = false
    private val maxNum: Int
    private var onItemClickListener: OnItemClickListener? = null
    private  var delImg:Int=R.drawable.ic_photo_del
    private var hasConner:Boolean=false

    val  ADD_ITEM=1
    val  PIC_ITEM=2

    init {
        this.maxNum = maxNum
        this.isAdd = isAdd
    }
    /**
     * Delegates to the primary constructor first, so the init block has already stored maxNum and
     * isAdd before hasConner is assigned.
     */
    constructor( data:List<String>,  maxNum:Int, isAdd:Boolean,hasConner:Boolean):this(data, maxNum,isAdd){
        this.hasConner=hasConner
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        //判断需要创建的viewType是否为最后一个
        if(viewType==ADD_ITEM){
            val view= LayoutInflater.from(parent.context).inflate(R.layout.publish_add_item_layout,parent,false)
            return AddViewHolder(view)
        }else {
            val view= LayoutInflater.from(parent.context).inflate(R.layout.publish_photo_item_layout,parent,false)
            return  PicViewHolder(view)
        }
    }

    /**
     * Example: with maxNum 9 in add mode, 3 paths give 4 items (3 pictures plus the add cell),
     * while 9 paths give 9 items and no add cell.
     */
    override fun getItemCount(): Int {

            return  if(!isAdd) data.size
            else {
                if(data.size<maxNum){ //由于多了一个添加图片项，所以总数应该+1
                    data.size+1
                }else{
                    data.size
                }
            }
        //非添加模式时，总数直接返回集合长度，不用+1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if(holder is AddViewHolder){ //添加图片按钮的点击，调用接口中的添加图片点击按钮
            // The position passed to the callback is the one captured when this holder was bound.
            holder.itemView.setOnClickListener(){
                onItemClickListener?.onItemAddClick(position)
            }
        }else{
            // Any holder that is not an AddViewHolder is assumed to be a PicViewHolder, matching
            // the two types onCreateViewHolder creates.
            val picHolder=holder as PicViewHolder
            //显示图片
            if(picHolder.pic!= null) {
                if(hasConner){
                    Glide.with(holder.itemView.context).load(data[position]).centerCrop().into(picHolder.pic)

                }else{
                    Glide.with(holder.itemView.context).load(data[position]).centerCrop().into(picHolder.pic)

                }
            }
            //图片点击，点击预览图片
            picHolder.pic.setOnClickListener(){
                onItemClickListener?.onItemPicClick(position)
            }
            //点击删除图片
            picHolder.del.setOnClickListener(){
                onItemClickListener?.onItemDelClick(position)
            }
            //设置删除按钮图片
            picHolder.del.setImageResource(delImg)
            //如果是纯粹用来预览图片，则隐藏删除按钮
            if (!isAdd){
                picHolder.del.visibility= View.GONE
            }
        }

    }



    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
       mRecyclerView =recyclerView
    }

    override fun getItemViewType(position: Int): Int {

      return  if(!isAdd){
          PIC_ITEM //只要不是添加模式，全部显示图片
        }//添加模式的时候,position+1==adapter.getItemCount就代表是最后一项(添加图片按钮)
        else{
            if(this.data.size==maxNum){
                PIC_ITEM //当前集合内数据个数等于最大数量，不显示添加图片按钮
            }else{
                // Example: 3 paths with maxNum 9 give itemCount 4, so position 3 satisfies 3+1==4
                // and becomes the add cell.
                if((position+1)==this.itemCount){
                    ADD_ITEM//position=0开始，如果左后一个要显示添加按钮
                }else{
                    PIC_ITEM //必须依次判断
                }
            }

        }
    }

    inner class PicViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Both ids must exist in publish_photo_item_layout, or findViewById fails when the holder
         * is created.
         */
        val del:ImageView = itemView.findViewById(R.id.del_img)
        val pic: RoundImageView = itemView.findViewById(R.id.photo_img)
    }

    inner class AddViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    interface OnItemClickListener{

        fun onItemAddClick(position: Int)
        fun onItemPicClick(position: Int)
        fun onItemDelClick(position: Int)

    }

    /**
     * Passing null leaves the click handlers in place, but the safe calls then make them do
     * nothing.
     */
    fun setOnMyClickListener( onClickListener: OnItemClickListener?){
        this.onItemClickListener=onClickListener
    }

    fun setDelImage(res:Int){//设置删除图片自图片
        delImg=res
    }

    /**
     * Changes getItemCount, getItemViewType and delete-button visibility only on later binds.
     */
    fun setIsAdd(b:Boolean){
        isAdd=b
    }

}
