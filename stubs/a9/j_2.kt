// Stand-in for the second analytics event receiver.
package a9

class j_2 : ac.c_2()
