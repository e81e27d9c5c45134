// Stand-in for cn.addapp pickers (not served): a county.
package cn.addapp.pickers.entity;

public class County extends Area {
}
