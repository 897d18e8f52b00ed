package com.solnevik.meridiansleep.bean

import androidx.annotation.Keep

/*
* {
    "payType": 0,
    "productId": "boden_2",
    "productName": "续费包年",
    "orderId": "f76d14595d30443eb38f50eb68517f68",
    "price": 1500,
    "status": 1,
    "id": 56
}
* */
@Keep
data class GetOrderDetailRsp(
    var payType:   Int,
    var productId:String,
    var productName:String,
    var orderId:String,
    var price:Double,
    var status:Int,
    var id:Int
)
