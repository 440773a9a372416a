// Stand-in for a data store's corruption handler: its kind and what gives new data.
package md

class h(val kind: Int, val produceNewData: hd.q_2)
