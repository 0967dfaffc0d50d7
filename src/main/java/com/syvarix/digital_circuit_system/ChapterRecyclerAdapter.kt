/*
 * Shows a list of Chapter items in a RecyclerView, one row per item, inflating recyclerview_item
 * and binding each chapter's title into its title TextView. The list is read by index both on bind
 * and on click, so feedList must not shrink without the adapter being told. A click on a row
 * passes that row's Chapter to onItemClick when one is set, and does nothing when it is null.
 */
package com.syvarix.digital_circuit_system

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class ChapterRecyclerAdapter(val context : Context, var feedList : List<Chapter>) : RecyclerView.Adapter<ChapterRecyclerAdapter.MyViewHolder>() {

    var onItemClick: ((Chapter) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(

           LayoutInflater.from(parent.context).
               inflate(R.layout.recyclerview_item, parent, false)

        )
    }

    override fun getItemCount(): Int {

        return feedList.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        holder.title.text = feedList[position].title

    }


    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val title = itemView.findViewById<TextView>(R.id.title)
        init {
            itemView.setOnClickListener {
                onItemClick?.invoke(feedList[adapterPosition])
            }

        }

    }

}
